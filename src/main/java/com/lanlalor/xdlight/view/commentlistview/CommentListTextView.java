/*
 * Renders a list of CommentInfo as one colored spannable text, one comment per line, stopping
 * after maxlines entries. setData reads the current colors, reply word and limit each time it
 * builds, so the setters affect only the next setData call.
 */
package com.lanlalor.xdlight.view.commentlistview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * 评论列表：每行 "昵称[ 回复 昵称]: 内容"，最多显示 maxlines 条
 */
public class CommentListTextView extends TextView {
    private int maxlines = Integer.MAX_VALUE;
    private int nameColor = Color.BLUE;
    private int commentColor = Color.BLACK;
    private int talkColor = Color.BLACK;
    private String talkStr = " 回复 ";

    public CommentListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<CommentInfo> data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // With maxlines 2 and five comments only the first two show; the newline comes before
        // every entry but the first, so no blank line trails.
        for (int i = 0; i < data.size() && i < maxlines; i++) {
            CommentInfo info = data.get(i);
            if (i > 0) {
                builder.append("\n");
            }
            append(builder, info.getNickName(), nameColor);
            if (!TextUtils.isEmpty(info.getToNickName())) {
                append(builder, talkStr, talkColor);
                append(builder, info.getToNickName(), nameColor);
            }
            // A null comment prints as "null", since the concatenation runs before append can
            // replace null.
            append(builder, ": " + info.getComment(), commentColor);
        }
        setText(builder);
    }

    private static void append(SpannableStringBuilder builder, String text, int color) {
        int start = builder.length();
        builder.append(text == null ? "" : text);
        // EXCLUSIVE_EXCLUSIVE keeps a span's color from spreading to text appended after it; a
        // null piece adds nothing and its span covers no characters.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setMaxlines(int maxlines) {
        this.maxlines = maxlines;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public void setCommentColor(int commentColor) {
        this.commentColor = commentColor;
    }

    public void setTalkStr(String talkStr) {
        this.talkStr = talkStr;
    }

    public void setTalkColor(int talkColor) {
        this.talkColor = talkColor;
    }
}
