/*
 * Confirmation dialog showing a title and message given to the constructor. The cancel text only
 * dismisses. The sure text passes the cmd field to the optional listener and then dismisses. The
 * texts are applied in onCreate, after the views are found, so setDate also needs the dialog to be
 * created first.
 */
package com.garrevia.controler.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.garrevia.controler.R;

public class DlgMakeSure extends Dialog {
    private TextView titil, content, cancel, sure;
    private String titils,message;
    private int cmd;
    private OnSureItemClickListener onSureItemClickListener;

    public DlgMakeSure(@NonNull Context context,String titils,String message) {
        super(context);
        this.titils=titils;
        this.message=message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_makesure);
        // Touching outside closes the dialog without calling the sure listener.
        setCanceledOnTouchOutside(true);
        titil = findViewById(R.id.titil);
        content = findViewById(R.id.content);
        cancel = findViewById(R.id.cancel);
        sure = findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(onSureItemClickListener!=null){

                    onSureItemClickListener.onClick( cmd );

                }
                // Runs whether or not a listener is set, so sure always closes the dialog.
                dismiss();

            }
        });
        setDate(titils,message);
    }

    /**
     * Overwrites the title and body, and can be called again while showing to change the text.
     */
    public void setDate(String tital,String content1){
        titil.setText( tital );
        content.setText( content1 );

    }

    public void setOnSureItemClickListener(  OnSureItemClickListener onSureItemClickListener ) {
        this.onSureItemClickListener = onSureItemClickListener;
    }

    public interface OnSureItemClickListener {
        void onClick(int cmd );
    }
}
