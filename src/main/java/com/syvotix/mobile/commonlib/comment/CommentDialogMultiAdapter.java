/*
 * Binds the comment dialog's mixed list to three row layouts, keyed by item type: real comments, a
 * retry row and an empty row. convert fills in comment rows and wires the retry button; the empty
 * row has a static layout and gets no binding. The retry button calls the OnRefreshListener set by
 * the dialog, which reloads the first page.
 */
package com.syvotix.mobile.commonlib.comment;

import static com.syvotix.mobile.mvplib.mvp.model.bean.explore.CommentDataBean.BodyBean.CommentListBean.TYPE_COMMENT_EMPTY;
import static com.syvotix.mobile.mvplib.mvp.model.bean.explore.CommentDataBean.BodyBean.CommentListBean.TYPE_COMMENT_ERROR;
import static com.syvotix.mobile.mvplib.mvp.model.bean.explore.CommentDataBean.BodyBean.CommentListBean.TYPE_COMMENT_PARENT;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvotix.mobile.commonlib.R;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.CommentDataBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import app.prefs.listener.OnRefreshListener;
import app.image.ImageLoader;
import shared.emoji.span.EmojiSpanUtils;

/**
 * 评论
 */
public class CommentDialogMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * May be null; the retry click checks before calling it.
     */
    public OnRefreshListener refreshListener;

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public CommentDialogMultiAdapter() {
        addItemType(TYPE_COMMENT_PARENT, R.layout.item_comment);
        addItemType(TYPE_COMMENT_ERROR, R.layout.item_comment_error);
        addItemType(TYPE_COMMENT_EMPTY, R.layout.item_comment_empty);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Items of TYPE_COMMENT_PARENT must be CommentListBean objects for the cast below. The
        // dialog adds its empty and error rows as anonymous MultiItemEntity objects of the other
        // two types, so they never reach that cast.
        switch (item.getItemType()) {
            case TYPE_COMMENT_PARENT:
                bindCommentItem(helper, (CommentDataBean.BodyBean.CommentListBean) item);
                break;
            case TYPE_COMMENT_ERROR:
                bindErrorView(helper);
                break;
        }
    }

    public final void bindErrorView(BaseViewHolder helper) {
        // Each bind sets a new click listener, which replaces the one left on a recycled row.
        TextView btn = helper.getView(R.id.btn_refresh);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public final void bindCommentItem(BaseViewHolder helper, CommentDataBean.BodyBean.CommentListBean commentListBean) {
        // These empty defaults keep the content and avatar URL non-null when the bean leaves those
        // fields empty.
        String content = "";
        String commentTime = "";
        String userName = "";
        String headerUrl = "";
        if (!TextUtils.isEmpty(commentListBean.getComments())) {
            content = commentListBean.getComments();
        }
        // Time and name are taken as given and checked for empty when they are shown below.
        commentTime = commentListBean.getCommentTime();
        userName = commentListBean.getUserName();
        if (!TextUtils.isEmpty(commentListBean.getUserAvatar())) {
            headerUrl = commentListBean.getUserAvatar();
        }
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvUserName = helper.getView(R.id.tv_username);
        CircleImageView civ = helper.getView(R.id.civ);
        tvTime.setText(TextUtils.isEmpty(commentTime) ? "" : commentTime);
        // An empty or null user name shows as "--", and an empty time shows as blank.
        tvUserName.setText(TextUtils.isEmpty(userName) ? "--" : userName);
        // Passes the default avatar drawable as the placeholder; an empty headerUrl is handed over
        // unchanged.
        ImageLoader.loadUrlWithPlaceholder(headerUrl, civ, R.drawable.logined_default);
        // Passes the view's text size so that EmojiSpanUtils can size the emoji spans it builds
        // from the content.
        tvContent.setText(EmojiSpanUtils.parse(getContext(), content, tvContent.getTextSize()));
    }


}
