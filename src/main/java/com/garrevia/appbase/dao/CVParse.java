package com.garrevia.appbase.dao;

import android.content.ContentValues;

/**
 * A row object that turns itself into ContentValues and back.
 */
public abstract class CVParse {

    public abstract ContentValues parseToCV();

    public abstract void resolveCV(ContentValues cv);
}
