/*
 * Shows chat conversations as RecyclerView rows, each with a swipe-to-reveal delete button.
 * onCreateViewHolder inflates a row through createItemHolder, and onBindViewHolder fills it
 * through bindConversation, which treats CustomConversationInfo entries as a customer-service row
 * and every other entry as a normal chat. The adapter edits the caller's list in place and tells
 * OnEmptyListener when the last entry is removed. One shared swipe listener records which rows are
 * open, so that starting a swipe, deleting or tapping closes them. Deleting a normal chat either
 * shows a confirm dialog or, once the stored skip flag is set, deletes from the list and through
 * TIMManager at once.
 */
package com.sylevo.cp365.suxinchat.conversation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.switter.fk.R;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.customview.SwipeLayout;
import com.sylevo.cp365.suixinbo.utils.DelayUtils;
import com.sylevo.cp365.suxinchat.ui.model.ConversationInfo;
import com.sylevo.cp365.suxinchat.ui.model.CustomConversationInfo;
import com.sylevo.cp365.suxinchat.ui.CircleImageView;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.util.DensityUtil;
import com.youle.corelib.util.LogUtil;

import java.util.HashSet;
import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list itself, not a copy, so removeConversation changes what the caller holds.
     */
    private List<ConversationInfo> conversations;
    private Context context;
    private OnEmptyListener emptyListener;
    /**
     * The dialog built by the latest showDeleteDialog call; its button listeners dismiss it
     * through this field.
     */
    private AlertDialog deleteDialog;
    /**
     * When true, deleting a normal row skips the dialog; it is read from the "isSel" preference at
     * construction and rewritten by the dialog's delete button.
     */
    private boolean skipConfirm;
    private CustomerServiceListener customerServiceListener;
    /**
     * Passed to CommonUtils.isInDoNotDisturbList when choosing the unread badge style.
     */
    private String selfId;

    /**
     * Only removeConversation calls this, and only with true, once the list has become empty.
     */
    public interface OnEmptyListener {
        void onEmpty(boolean isEmpty);
    }

    /**
     * Fired when a customer-service row is tapped, before its chat opens.
     */
    public interface CustomerServiceListener {
        void onCustomerServiceClick();
    }

    public ConversationAdapter(List<ConversationInfo> conversations, Context context, OnEmptyListener emptyListener
            , CustomerServiceListener customerServiceListener, String selfId) {
        this.conversations = conversations;
        this.context = context;
        this.emptyListener = emptyListener;
        this.customerServiceListener = customerServiceListener;
        this.skipConfirm = PreferenceUtil.getBoolean(context,"isSel",false);
        this.selfId=selfId;
    }

    /**
     * Holds the view lookups for one item_conversation_list row, so binding does not search the
     * layout each time.
     */
    class ConversationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public CircleImageView avatarView;
        public TextView lastContentView;
        public TextView timeView;
        public TextView unreadView;
        public TextView deleteView;
        public SwipeLayout swipeLayout;
        public RelativeLayout contentView;

        public ConversationViewHolder(final View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_header);
            lastContentView = (TextView) itemView.findViewById(R.id.tv_last_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            unreadView = (TextView) itemView.findViewById(R.id.tv_unread);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);
            contentView = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }

    /**
     *  显示删除会话的对话框
     */
    private void showDeleteDialog(final int position, final String conversationId) {
        // Not cancelable, so the dialog closes only through its two buttons; position and
        // conversationId are fixed at the time of the tap.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.NoBgDialog);
        builder.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delet_conversation, null);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_next);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        TextView deleteButton = (TextView) view.findViewById(R.id.tv_delete);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox state becomes the new skip flag and is saved, so a checked box
                // makes later deletes skip the dialog, and an unchecked box turns it back off.
                skipConfirm = checkBox.isChecked();
                PreferenceUtil.putBoolean(view.getContext(),"isSel",skipConfirm);
                // The row leaves the list first; then the SDK deletes the C2C conversation and its
                // local messages.
                removeConversation(position);
                TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, conversationId);
                deleteDialog.dismiss();
            }
        });
        builder.setView(view);
        // show() builds and displays the dialog; the result is kept so both button listeners can
        // dismiss it.
        deleteDialog = builder.show();
    }

    /**
     * Inflates against the parent without attaching, because RecyclerView attaches rows itself;
     * viewType is ignored since every row uses the same layout.
     */
    public ConversationViewHolder createItemHolder(final ViewGroup parent, int viewType) {
        final ConversationViewHolder holder = new ConversationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_list, parent, false));
        return holder;
    }

    /**
     * Rows that are swiped open right now, kept up to date by swipeListener's open and close
     * callbacks.
     */
    HashSet<SwipeLayout> swipeLayouts = new HashSet<>();
    /**
     * One instance is shared by every row; starting a swipe on any row closes every row recorded
     * as open.
     */
    SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onOpen(SwipeLayout layout) {
            swipeLayouts.add(layout);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            swipeLayouts.remove(layout);
        }

        @Override
        public void onStartSwipe(SwipeLayout layout) {
            closeOpenedItems();
        }
    };

    /**
     * Closes every recorded row and empties the set; called after a delete, after a row tap and
     * when any swipe starts.
     */
    public void closeOpenedItems() {
        for (SwipeLayout swipeLayout : swipeLayouts) {
            swipeLayout.close();
        }
        swipeLayouts.clear();
    }

    /**
     * The removed row is animated out, and the rows after it are rebound so their stored positions
     * shift down; for example, removing position 1 from 5 items leaves 4 and rebinds range (1, 3).
     */
    public void removeConversation(int pos) {
        conversations.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, conversations.size() - pos);
        if (conversations.size() == 0) {
            emptyListener.onEmpty(true);
        }
        closeOpenedItems();
    }

    public void bindConversation(ConversationViewHolder viewHolder, final int position) {
        final ConversationInfo info = conversations.get(position);
        // Delete listeners read this tag at click time, so a row that was rebound after an earlier
        // removal deletes its current position.
        viewHolder.deleteView.setTag(position);
        // A customer-service row uses the launcher icon as fallback and a fixed name, and its
        // delete only removes the row locally, with no dialog and no SDK call.
        if (conversations.get(position) instanceof CustomConversationInfo) {
            ImageLoader.loadImage(viewHolder.avatarView.getContext(),((CustomConversationInfo)conversations.get(position)).getAvatar(),viewHolder.avatarView, R.mipmap.ic_launcher, -1);
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeConversation((Integer) v.getTag());
                }
            });
            viewHolder.nameView.setText(R.string.customer_service);
        } else {
            viewHolder.nameView.setText(info.getName());
            LogUtil.d("user avatar~~"+info.getName()+"....."+info.getAvatar());
            ImageLoader.loadImage(viewHolder.avatarView.getContext(), info.getAvatar(), viewHolder.avatarView, R.drawable.ic_head_default, -1);
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the skip flag set, the row is removed and the SDK deletion runs at
                    // once; otherwise the dialog does both after confirmation.
                    if (skipConfirm) {
                        removeConversation((Integer) v.getTag());
                        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, info.getIdentify());
                    } else {
                        showDeleteDialog((Integer) v.getTag(), info.getIdentify());
                        deleteDialog.show();
                    }
                }
            });
            if (!TextUtils.isEmpty(info.getExtra())) {
            }
        }

        // Sending and SendFail put an 18dp icon left of the summary with 3dp padding; SendSucc and
        // any other status clear it, so a recycled row never keeps an earlier icon.
        switch (info.getLastMessageStatus()) {
            case Sending:
                Drawable sendingDraw = viewHolder.lastContentView.getContext().getResources().getDrawable(R.drawable.ic_sending);
                // setCompoundDrawables draws with the bounds as given, so they are set here before
                // use.
                sendingDraw.setBounds(0, 0, DensityUtil.dip2px(18), DensityUtil.dip2px(18));
                viewHolder.lastContentView.setCompoundDrawables(sendingDraw, null, null, null);
                viewHolder.lastContentView.setCompoundDrawablePadding(DensityUtil.dip2px(3));
                break;
            case SendSucc:
                viewHolder.lastContentView.setCompoundDrawables(null, null, null, null);
                break;
            case SendFail:
                Drawable drawable = viewHolder.lastContentView.getContext().getResources().getDrawable(R.drawable.ic_error);
                drawable.setBounds(0, 0, DensityUtil.dip2px(18), DensityUtil.dip2px(18));
                viewHolder.lastContentView.setCompoundDrawables(drawable, null, null, null);
                viewHolder.lastContentView.setCompoundDrawablePadding(DensityUtil.dip2px(3));
                break;
            default:
                viewHolder.lastContentView.setCompoundDrawables(null, null, null, null);
        }
        viewHolder.lastContentView.setText(info.getLastMessageSummary());

        viewHolder.timeView.setText(DelayUtils.formatTime(info.getLastMessageTime()));

        long unread = info.getUnreadNum();
        // A count of zero or less hides the badge; INVISIBLE keeps its layout space.
        if (unread <= 0) {
            viewHolder.unreadView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.unreadView.setVisibility(View.VISIBLE);
            String tipString=String.valueOf(unread);
            // Do-not-disturb chats get the ignore-style backgrounds. In both styles 1 to 9 uses
            // the small background, 10 and up the wide one, and more than 99 shows "..." instead
            // of the count: 7 gives "7" small, 42 gives "42" wide, 150 gives "..." wide.
            if(CommonUtils.isInDoNotDisturbList(viewHolder.unreadView.getContext(),info.getName(), selfId)){
                if (unread < 10) {
                    viewHolder.unreadView.setBackground(context.getResources().getDrawable(R.drawable.ic_news_ignore_unread_1));
                } else {
                    viewHolder.unreadView.setBackground(context.getResources().getDrawable(R.drawable.ic_news_ignore_unread_2));
                    if (unread > 99) {
                        tipString="...";
                    }
                }
            }else {
                if (unread < 10) {
                    viewHolder.unreadView.setBackground(context.getResources().getDrawable(R.drawable.ic_news_unread_1));
                } else {
                    viewHolder.unreadView.setBackground(context.getResources().getDrawable(R.drawable.ic_news_unread_2));
                    if (unread > 99) {
                        tipString="...";
                    }
                }
            }
            viewHolder.unreadView.setText(tipString);
        }
        // Set on every bind, so recycled rows report to the same shared set.
        viewHolder.swipeLayout.setOnSwipingListener(swipeListener);
        // A tap on a customer-service row first notifies customerServiceListener; every row then
        // opens its chat and closes any swiped rows.
        viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conversations.get(position) instanceof CustomConversationInfo) {
                    customerServiceListener.onCustomerServiceClick();
                }
                info.openChat(v.getContext());
                closeOpenedItems();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live shared list, so removals are reflected at once.
        return conversations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ConversationViewHolder.
        bindConversation((ConversationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

}
