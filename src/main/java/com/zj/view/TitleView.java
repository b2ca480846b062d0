/*
 * A custom title bar that reads its texts, icons, colors and divider visibility from XML
 * attributes and applies them to an inflated layout. The constructor collects the attributes and
 * hands them to initView, which inflates the layout, stores the child views in fields, and then
 * calls the same public setters that callers can use later. Every setter works on those stored
 * views, so they only work after initView has inflated the layout (view_type 1). Texts and icons
 * are hidden when given null or a 0 resource id.
 */
package com.zj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.base.R;

public class TitleView extends RelativeLayout {

    private TextView title_tv;
    private ImageView left_img, right_img, right_img2;

    private TextView left_tv;
    private TextView right_tv;
    private RelativeLayout left_rl, right_rl, right_rl2, title_rl;
    private Context context;


    /**
     * Reads every title_attrs value before recycling the TypedArray, because the array must not be
     * read after recycle.
     */
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.title_attrs);
        // A view_type of 0, the default, makes initView inflate nothing.
        int view_type = ta.getInteger(R.styleable.title_attrs_view_type, 0);
        String titlename = ta.getString(R.styleable.title_attrs_title_name);

        String lefttext = ta.getString(R.styleable.title_attrs_left_text);
        String righttext = ta.getString(R.styleable.title_attrs_right_text);
        int leftbtn = ta.getResourceId(R.styleable.title_attrs_left_img, 0);
        int rightbtn = ta.getResourceId(R.styleable.title_attrs_right_img, 0);
        int rightbtn2 = ta.getResourceId(R.styleable.title_attrs_right_img2, 0);
        int titlebg = ta.getResourceId(R.styleable.title_attrs_title_color, 0);
        int textcolor = ta.getResourceId(R.styleable.title_attrs_text_color, 0);
        int rightTextColor = ta.getResourceId(R.styleable.title_attrs_right_text_color, 0);
        // Defaults to 1, which shows the divider line; any other value hides it.
        int visible_line = ta.getInteger(R.styleable.title_attrs_line_visibile, 1);
        ta.recycle();

        initView(context, view_type, titlename, lefttext, righttext, leftbtn, rightbtn, rightbtn2, titlebg, textcolor, rightTextColor, visible_line);
    }

    /**
     * Only type 1 inflates R.layout.layout_title and assigns the child view fields; for any other
     * type the fields stay null.
     */
    private void initView(Context context, int type, String titlename, String leftString, String rightString, int leftbtn, int rightbtn, int rightbtn2, int titlebg, int textcolor, int rightTextColor, int visibleLine) {
        LayoutInflater mInflater = LayoutInflater.from(context);

        switch (type) {
            case 1:
                // With attachToRoot set to true, inflate returns this view, so the later
                // findViewById calls on this find the same children.
                View title = mInflater.inflate(R.layout.layout_title, this, true);
                title_tv = title.findViewById(R.id.title_tv);
                left_tv = title.findViewById(R.id.left_tv);
                right_tv = title.findViewById(R.id.right_tv);


                left_img = findViewById(R.id.left_img);
                right_img = findViewById(R.id.right_img);
                right_img2 = findViewById(R.id.right_img2);

                left_rl = findViewById(R.id.left_rl);
                right_rl = findViewById(R.id.right_rl);
                right_rl2 = findViewById(R.id.right_rl2);

                title_rl = findViewById(R.id.title_rl);

                View line = findViewById(R.id.line);
                // For example, line_visibile="0" sets the line to GONE, so it takes up no space.
                line.setVisibility(visibleLine == 1 ? VISIBLE : GONE);

                setTitleText(titlename);
                setLeftText(leftString);
                setRightText(rightString);


                setLeftBtnBg(leftbtn);
                setRightBtnBg(rightbtn);
                setRight2BtnBg(rightbtn2);
                // Color ids of 0 (attribute not set) are skipped by these setters, so the layout's
                // own colors stay in place.
                setBackground(titlebg);//设置title背景颜色
                setAllTextColor(textcolor);//设置文字字体颜色
                // Runs after setAllTextColor, so right_text_color overrides text_color for the
                // right text when both are set.
                setRightTextColorId(rightTextColor);
                break;
            default:
                break;
        }

    }

    /**
     * 设置title宽度
     */
    public void setTitleWidth(int width) {
        // Only changes the existing layout params object; the new width is used on the next layout
        // pass.
        title_tv.getLayoutParams().width = width;
    }

    /**
     * 获取title text
     */
    public String getTitleText() {
        return title_tv.getText().toString();
    }

    public void setTitleText(String titleText) {
        title_tv.setText(titleText);
    }

    /**
     * A null string hides the text view; any other string, including an empty one, is shown.
     */
    public void setLeftText(String str) {
        if (null == str) {
            left_tv.setVisibility(View.GONE);
        } else {
            left_tv.setText(str);
            left_tv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置左按钮图标
     */
    public void setLeftBtnBg(int str) {
        // The int is a drawable resource id; 0 hides the icon instead of loading an image.
        if (0 == str) {
            left_img.setVisibility(View.GONE);
        } else {
            left_img.setImageResource(str);
            left_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tints the left icon with a color value, not a resource id.
     */
    public void setLeftBtnColor(int color) {
        left_img.setColorFilter(color);
    }

    public String getRightText() {
        return right_tv.getText().toString();
    }

    public void setRightText(String str) {
        if (null == str) {
            right_tv.setVisibility(View.GONE);
        } else {
            right_tv.setText(str);
            right_tv.setVisibility(View.VISIBLE);
        }

    }

    public void setRightTextColor(int color) {
        right_tv.setTextColor(color);
    }

    /**
     * Resolves a color resource through ContextCompat; ids of 0 or less leave the current color
     * unchanged.
     */
    public void setRightTextColorId(int colorId) {
        if (colorId > 0) {
            right_tv.setTextColor(ContextCompat.getColor(context, colorId));
        }
    }

    public void setRightBtnBg(int str) {
        if (0 == str) {
            right_img.setVisibility(View.GONE);
        } else {
            right_img.setImageResource(str);
            right_img.setVisibility(View.VISIBLE);
        }

    }

    public void setRight2BtnBg(int str) {
        if (0 == str) {
            right_img2.setVisibility(View.GONE);
        } else {
            right_img2.setImageResource(str);
            right_img2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置左按钮的监听事件
     */
    public void setLeftBtnClickListener(OnClickListener str) {
        // The listener goes on the surrounding left_rl container, so the whole left area is
        // clickable; null is ignored, so these methods cannot clear a listener.
        if (str != null) {
            left_rl.setOnClickListener(str);
        }
    }

    public void setTitleTextClickListener(OnClickListener str) {
        if (null != str) {
            title_tv.setOnClickListener(str);
        }
    }

    /**
     * 设置右按钮的监听事件
     */
    public void setRightBtnClickListener(OnClickListener str) {
        if (str != null) {
            right_rl.setOnClickListener(str);
        }
    }

    /**
     * 设置第二个右按钮的监听事件
     */
    public void setRight2BtnClickListener(OnClickListener str) {
        if (str != null) {
            right_rl2.setOnClickListener(str);
        }
    }

    /**
     * 设置title的背景。
     *
     * @param resId 放置在 value/color中的颜色id
     */
    public void setBackground(int resId) {
        // Overloads View.setBackground(Drawable) and colors title_rl, not this view; ids of 0 or
        // less are ignored.
        if (resId > 0) {
            title_rl.setBackgroundColor(ContextCompat.getColor(context, resId));
        }
    }

    public void setBackground(int resIdLeft, int resIdRight) {
        // Both ints are passed to GradientDrawable as color values and are not resolved as
        // resources, so callers must pass resolved colors.
        int[] colors = {resIdLeft, resIdRight};

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        title_rl.setBackground(gradientDrawable);
    }

    public void setBackgroundAndBar(View fitBar, int resIdLeft, int resIdRight) {
        int[] colors = {resIdLeft, resIdRight};

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        // fitBar and title_rl share one drawable instance, so a later setTitleAlpha also fades
        // fitBar.
        fitBar.setBackground(gradientDrawable);

        title_rl.setBackground(gradientDrawable);
    }

    public void setTitleAlpha(int a) {
        // Changes the alpha of whatever drawable title_rl currently has; Drawable alpha runs from
        // 0 (transparent) to 255 (opaque).
        title_rl.getBackground().setAlpha(a);
    }

    /**
     * 设置title文字颜色。
     *
     * @param color 可传入Color值
     */
    public void setTitleColor(int color) {
        title_tv.setTextColor(color);
    }

    /**
     * 设置title文字和左右按钮的文字的颜色 除去左右按钮的图标
     *
     * @param resId 放置在 value/color中的颜色id
     */
    public void setAllTextColor(int resId) {
        // Resolves the color resource once for each text view and leaves the icons untinted.
        if (resId > 0) {
            title_tv.setTextColor(ContextCompat.getColor(context, resId));
            left_tv.setTextColor(ContextCompat.getColor(context, resId));
            right_tv.setTextColor(ContextCompat.getColor(context, resId));
        }
    }


}
