/*
 * Shows a prompt with a title, a message and cancel and confirm buttons. Texts and listeners are
 * stored in fields and pushed to the views later: listeners in onCreate, which the first show()
 * triggers, and texts after every show(). Text setters therefore take effect on the next show(),
 * while the visibility methods touch views directly and need the dialog to have been shown once.
 */
package com.zj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.base.R;

public class TipsDialog extends Dialog {
    private String title="";
    private String content="";
    /**
     * Default button labels, replaced through setCancelTxt and setConfirmTxt.
     */
    private String cancelTxt="取消";
    private String confirmTxt="确定";
    /**
     * The dialog never reads type itself; it is only held for callers through getType and setType.
     */
    private int type=-1;
    private TextView cancel;
    private TextView confirm;
    private TextView titleText;
    private TextView contentText;
    private View.OnClickListener onClickListener;
    private View.OnClickListener onCancelListener;
    private LinearLayout bottomLl;
    private View line;
    private View line2;

    /**
     * All three constructors use R.style.dialog as the theme, whatever other arguments are passed.
     */
    public TipsDialog(Context context) {
        super(context, R.style.dialog);
    }

    public TipsDialog(Context context, int theme) {
        super(context, R.style.dialog);
    }

    public TipsDialog(Context context, int theme, int style) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        titleText = findViewById(R.id.title_text);
        contentText = findViewById(R.id.content_text);
        cancel = findViewById(R.id.cancel);
        confirm = findViewById(R.id.confirm);
        bottomLl = findViewById(R.id.bottom_ll);
        line = findViewById(R.id.line);
        line2 = findViewById(R.id.line2);
        // The confirm button does not dismiss on its own; the listener stored before show()
        // handles the click.
        confirm.setOnClickListener(onClickListener);
        // This wrapper reads onCancelListener at click time, so a listener set before onCreate is
        // used, and with none set the button just dismisses.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCancelListener == null){
                    dismiss();
                }else {
                    onCancelListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void show() {
        // Texts are applied after super.show() because the views are only found once onCreate has
        // run.
        super.show();
        titleText.setText(title);
        contentText.setText(content);
        cancel.setText(cancelTxt);
        confirm.setText(confirmTxt);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Hides the cancel button and its divider, leaving bottom_ll visible.
     */
    public void goneCancel(){
        cancel.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    public void visibleCancel(){
        cancel.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    public void visibleConfirm(){
        confirm.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);
        bottomLl.setVisibility(View.VISIBLE);
    }

    /**
     * Also hides line2 and the bottom_ll container, which visibleConfirm shows again.
     */
    public void goneConfirm(){
        confirm.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        bottomLl.setVisibility(View.GONE);
    }

    public void goneTitle(){
        titleText.setVisibility(View.GONE);
    }

    public void visibleTitle(){
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * This overloads Dialog.setTitle(CharSequence); a String argument resolves here and only
     * stores the text for the next show(), leaving the window title alone.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCancelTxt(String cancelTxt) {
        this.cancelTxt = cancelTxt;
    }

    public void setConfirmTxt(String confirmTxt) {
        this.confirmTxt = confirmTxt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * With setCancelable(false) neither the back key nor a touch outside closes the dialog.
     */
    public void banCancelable(){
        setCancelable(false);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        // When the views already exist the listener is applied at once; otherwise onCreate picks
        // it up.
        if(confirm!=null){
            confirm.setOnClickListener(onClickListener);
        }
    }

    public void setOnCancelClickListener(View.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        if(cancel!=null){
            // After onCreate this replaces the wrapper, so the given listener gets cancel clicks
            // directly and the dialog no longer dismisses by itself.
            cancel.setOnClickListener(onCancelListener);
        }
    }
}
