/*
 * Dialog for picking one of two options, shown as rows each with a selectable icon, which reports
 * the chosen index 0 or 1. The constructor stores the title, texts and current command. onCreate
 * finds the views, wires the rows and buttons, and applies those values through setDate. Tapping a
 * row sets cmd and moves the selected state between the two icons. Sure passes cmd to the optional
 * listener and dismisses, while cancel and outside touches only dismiss.
 */
package com.garrevia.controler.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevia.controler.R;

public class DlgTmChoose extends Dialog {
    private TextView titil, cancel, sure;
    private TextView content1;
    private ImageView iv1;
    private RelativeLayout rl1;
    private TextView content2;
    private ImageView iv2;
    private RelativeLayout rl2;
    /**
     * Needs at least two entries, because setDate reads indices 0 and 1.
     */
    private String[] contents;
    private String titils,commands;
    /**
     * Index of the chosen row, 0 or 1; it starts at 0 and is what sure reports.
     */
    private int cmd;
    private OnSureItemClickListener onSureItemClickListener;
    public DlgTmChoose(@NonNull Context context, String titils,String[] contents,String commands) {
        super(context);
        this.titils=titils;
        this.contents=contents;
        this.commands=commands;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.dialog_tm_choose );
        setCanceledOnTouchOutside( true );
        titil = findViewById( R.id.titil );
        content1 = findViewById( R.id.content1 );
        iv1 = findViewById( R.id.iv_1 );
        rl1 = findViewById( R.id.rl_1 );
        content2 = findViewById( R.id.content2 );
        iv2 = findViewById( R.id.iv_2 );
        rl2 = findViewById( R.id.rl_2 );
        cancel = findViewById( R.id.cancel );
        sure = findViewById( R.id.sure );
        rl1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmd=0;
                iv1.setSelected( true );
                iv2.setSelected( false );
            }
        } );
        rl2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmd=1;
                iv1.setSelected( false );
                iv2.setSelected( true );
            }
        } );

        cancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } );
        sure.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSureItemClickListener!=null){

                    onSureItemClickListener.onClick( cmd );

                }
                dismiss();
            }
        } );

        setDate(titils,contents,commands);
    }
    /**
     * Maps the command string to a preselection: "00" selects the first row and "01" the second.
     * Any other value leaves cmd unchanged and no icon selected, so sure would report 0 on a fresh
     * dialog. Example: command "01" sets cmd to 1; tapping the first row then changes it to 0,
     * which sure passes on.
     */
    public void setDate(String tital,String[] content,String command){
        titil.setText( tital );
        content1.setText( content[0] );
        content2.setText( content[1] );
        if(command.equals( "00" )){
            cmd=0;
            iv1.setSelected( true );
            iv2.setSelected( false );

        }
        if(command.equals( "01" )){
            cmd=1;
            iv1.setSelected( false );
            iv2.setSelected( true );
        }


    }
    public void setOnSureItemClickListener(  OnSureItemClickListener onSureItemClickListener ) {
        this.onSureItemClickListener = onSureItemClickListener;
    }

    public interface OnSureItemClickListener {
        void onClick(int cmd );
    }
}
