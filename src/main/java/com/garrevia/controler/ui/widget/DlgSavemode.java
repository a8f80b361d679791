/*
 * Dialog offering two choices, by hand and auto, each with its own optional listener. Tapping
 * either choice calls that listener, if set, and then dismisses. Touching outside dismisses
 * without calling either. Listeners may be set before or after showing, since they are read only
 * at click time.
 */
package com.garrevia.controler.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.garrevia.controler.R;

public class DlgSavemode extends Dialog {
    private TextView byhand;
    private TextView auto;
    /**
     * Called for the byhand choice; when null, that choice just closes the dialog.
     */
    private OnHandItemClickListener onHandItemClickListener;
    private OnAutoItemClickListener onAutoItemClickListener;


    public DlgSavemode(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.dialog_savemode );
        setCanceledOnTouchOutside( true );
        byhand = findViewById( R.id.byhand );
        auto = findViewById( R.id.auto );
        byhand.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onHandItemClickListener !=null){

                    onHandItemClickListener.onClick();

                }
                // Dismisses after the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();

            }
        } );
        auto.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onAutoItemClickListener !=null){

                    onAutoItemClickListener.onClick();

                }
                dismiss();
            }
        } );

    }

    /**
     * Replaces any earlier hand listener; passing null drops the callback but the choice still
     * closes the dialog.
     */
    public void setOnHandItemClickListener( OnHandItemClickListener onItemClickListener) {

        this.onHandItemClickListener = onItemClickListener;
    }

    public void setOnAutoItemClickListener(OnAutoItemClickListener onAutoItemClickListener) {
        this.onAutoItemClickListener = onAutoItemClickListener;
    }


    public interface OnHandItemClickListener {
        void onClick();
    }

    public interface OnAutoItemClickListener {
        void onClick();
    }

}
