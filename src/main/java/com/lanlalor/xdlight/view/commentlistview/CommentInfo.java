/*
 * Plain holder for one comment or reply: ids and nicknames of the author and of the user replied
 * to, plus the text. CommentListTextView reads the nicknames and text, treating a null or empty
 * toNickName as a plain comment.
 */
package com.lanlalor.xdlight.view.commentlistview;

/**
 * 一条评论或回复：nickName 回复 toNickName: comment
 */
public class CommentInfo {
    /**
     * Every field starts null and no setter checks its argument.
     */
    private String id;
    private String userId;
    private String nickName;
    private String toNickName;
    private String toUserId;
    private String comment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
