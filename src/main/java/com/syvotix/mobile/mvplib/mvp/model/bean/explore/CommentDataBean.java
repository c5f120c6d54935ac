/*
 * Holds a page of comments: BaseBean's status fields plus a Body with a TotalCount and a
 * CommentList whose items plug into a multi-type list adapter through MultiItemEntity.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.explore;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CommentDataBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public static class BodyBean {
        /**
         * Stored separately from CommentList, so it can differ from the list's size; nothing here
         * keeps the two in step.
         */
        public int TotalCount;
        public List<CommentListBean> CommentList;

        public List<CommentListBean> getCommentList() {
            return CommentList;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public void setCommentList(List<CommentListBean> CommentList) {
            this.CommentList = CommentList;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        /**
         * One comment entry; the adapter calls getItemType to choose its layout.
         */
        public static class CommentListBean implements MultiItemEntity {

            /**
             * Item-type keys an adapter can tell apart: 1, 4 and 5.
             */
            public static final int TYPE_COMMENT_PARENT = 1;
            public static final int TYPE_COMMENT_EMPTY = 4;
            public static final int TYPE_COMMENT_ERROR = 5;

            public int UserID;
            public String UserName;
            public String UserAvatar;
            public String Comments;
            /**
             * Kept as a String, so no date parsing happens here.
             */
            public String CommentTime;

            public String getCommentTime() {
                return CommentTime;
            }

            public String getComments() {
                return Comments;
            }

            public String getUserAvatar() {
                return UserAvatar;
            }

            public int getUserID() {
                return UserID;
            }

            public String getUserName() {
                return UserName;
            }

            public void setCommentTime(String CommentTime) {
                this.CommentTime = CommentTime;
            }

            public void setComments(String Comments) {
                this.Comments = Comments;
            }

            public void setUserAvatar(String UserAvatar) {
                this.UserAvatar = UserAvatar;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            @Override
            public int getItemType() {
                // Fixed at TYPE_COMMENT_PARENT, so every comment built from this class uses the
                // parent layout; the empty and error types are never returned here.
                return TYPE_COMMENT_PARENT;
            }
        }
    }

}
