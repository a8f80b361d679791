/*
 * Declares one no-argument release() method for implementing types.
 */
package com.garrevia.appbase.utils;

public interface ReleaseAble {
    void release();
}
