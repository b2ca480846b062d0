/*
 * Shows a full-width dialog listing TypeBean entries in a RecyclerView, and dismisses it when
 * root_layout or cancel_text is tapped. Entries, view type, text colours and the item listener are
 * kept in fields and handed to a ChooseTypeAdapter built in onCreate, which the first show()
 * triggers. Only setList and setOnItemClickListener also reach an adapter that already exists, so
 * the other settings must be made before the first show().
 */
package com.zj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.adapter.ChooseTypeAdapter;
import com.zj.base.R;
import com.zj.bean.TypeBean;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;

public class ChooseTypeDialog extends Dialog implements View.OnClickListener{

    /**
     * This single list instance is given to the adapter, so setList changes it in place instead of
     * replacing the reference.
     */
    private ArrayList<TypeBean> list = new ArrayList<>();
    private RecyclerView typeListRv;
    private TextView cancelText;
    private RelativeLayout rootLayout;
    private ChooseTypeAdapter chooseTypeAdapter;
    /**
     * Read only when the adapter is built in onCreate.
     */
    private String viewType="1";
    private IOnRecyclerItemListener onItemClickListener;
    /**
     * These are colour resource ids, not colour values; the adapter decides how each entry is
     * used.
     */
    private int[] textColors=new int[]{R.color.text_color,R.color.blue};

    /**
     * All three constructors use R.style.dialog as the theme, whatever other arguments are passed.
     */
    public ChooseTypeDialog(Context context) {
        super(context, R.style.dialog);
    }

    public ChooseTypeDialog(Context context, int theme) {
        super(context, R.style.dialog);
    }

    public ChooseTypeDialog(Context context, int theme, int style) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_type);
        rootLayout = findViewById(R.id.root_layout);
        typeListRv = findViewById(R.id.type_list_rv);
        cancelText = findViewById(R.id.cancel_text);
        // The adapter receives the viewType, textColors and listener current at this moment; later
        // setViewType or setTextColors calls do not reach it.
        chooseTypeAdapter = new ChooseTypeAdapter(getContext(),list,onItemClickListener,viewType,textColors);
        typeListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        typeListRv.setAdapter(chooseTypeAdapter);
        // Both views share this dialog as their listener; onClick tells them apart by view id.
        rootLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.root_layout || id == R.id.cancel_text){
            dismiss();
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, so the window exists before its decor
        // padding is cleared and its width set to MATCH_PARENT with height wrapped to content.
        super.show();
        Window window=getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns the live list the adapter shows; changes made through it are not shown until the
     * adapter is notified.
     */
    public ArrayList<TypeBean> getList() {
        return list;
    }

    /**
     * Before the first show there is no adapter yet; onCreate then hands it the filled list.
     */
    public void setList(ArrayList<TypeBean> list) {
        // Entries are copied, so later changes to the caller's list are not seen here.
        this.list.clear();
        this.list.addAll(list);
        if (chooseTypeAdapter != null) {
            chooseTypeAdapter.notifyListChanged();
        }
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * The adapter exists only after onCreate, so this needs the dialog to have been shown once.
     */
    public void setChangeStyle(boolean changeStyle) {
        chooseTypeAdapter.setChangeStyle(changeStyle);
    }

    public void setTextColors(int[] textColors) {
        this.textColors = textColors;
    }

    public void setOnItemClickListener(IOnRecyclerItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Before onCreate the listener is only stored, and the adapter constructor picks it up.
        if(chooseTypeAdapter!=null){
            chooseTypeAdapter.setOnItemClickListener(onItemClickListener);
        }
    }
}
