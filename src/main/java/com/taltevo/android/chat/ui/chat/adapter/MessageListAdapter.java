/*
 * Binds each ChatMessage in the adapter's own list to a chat_item row through data binding, and
 * sends taps back to ChatFragment. replace swaps in a whole new list and rebinds every row.
 * onBindViewHolder sets the message, its display text and a tap handler.
 */
package com.taltevo.android.chat.ui.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.taltevo.android.chat.model.ChatMessage;
import com.taltevo.android.chat.ui.chat.ChatFragment;
import com.taltevo.android.databinding.ChatItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list's rows (chat_item). A tap on one of the user's text messages edits it in place.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.Holder> {
    private final ChatFragment mFragment;
    /**
     * replace copies the caller's elements into this list, so later changes to the caller's list
     * show only after replace is called again.
     */
    private final List<ChatMessage> mMessages = new ArrayList<>();

    public MessageListAdapter(ChatFragment fragment) {
        mFragment = fragment;
    }

    public void replace(List<ChatMessage> messages) {
        mMessages.clear();
        mMessages.addAll(messages);
        // Rebinds every row, even when only one message changed.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(ChatItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ChatItemBinding binding = holder.binding;
        binding.setMsg(mMessages.get(position));
        // The text view gets getDisplayText directly, alongside the message set through setMsg.
        binding.chatItemContentText.setText(mMessages.get(position).getDisplayText());
        binding.setBinding(binding);
        // A new handler is made on each bind; the check runs on the message passed to the handler.
        binding.setHandler(message -> {
            if (message.getMessage().isFromUser() && message.getMessage().isText()) {
                // The position is read when the tap happens, not taken from bind time, because
                // rows can move after binding; it can be RecyclerView.NO_POSITION (-1) while the
                // row is being removed.
                mFragment.edit(message, binding.chatItemContentText, holder.getAdapterPosition());
            }
        });
        // Applies the bindings now rather than on the next frame, so a recycled row doesn't
        // briefly show the previous message.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ChatItemBinding binding;

        Holder(ChatItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
