package com.lanlador.mylibrary.ui.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.ui.fragments.MessageFragment;

import java.util.List;

/**
 * Chat list with two row layouts, sent and received, chosen per position by getItemViewType.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so changes through this adapter and through the
     * caller's list affect the same data.
     */
    private List<MessageFragment.ChatMessage> messages;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the two
     * values must stay distinct.
     */
    private int sendType=0;
    private int receiveType=1;
    private RecyclerView recyclerView;

    public MessageAdapter(RecyclerView recyclerView, List<MessageFragment.ChatMessage> messages) {
        this.recyclerView=recyclerView;
        this.messages=messages;

    }


    private class SendHolder extends RecyclerView.ViewHolder {
        protected TextView messageText;
        protected TextView dateText;

        public SendHolder(View view) {
            super(view);
            messageText = (TextView) view.findViewById(R.id.msg);
            dateText = (TextView) view.findViewById(R.id.date);
        }
    }

    private class ReceiveHolder extends RecyclerView.ViewHolder {
        protected TextView messageText;
        protected TextView dateText;

        public ReceiveHolder(View view) {
            super(view);
            messageText = (TextView) view.findViewById(R.id.msg);
            dateText = (TextView) view.findViewById(R.id.date);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for a viewType other than the two codes, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder=null;

        if (viewType==sendType)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_msg_send, parent, false);


            holder=new SendHolder(view);
        } else if (viewType==receiveType)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_msg_recive, parent, false);


            holder= new ReceiveHolder(view);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder class decides the cast; both layouts use the same ids, msg and date, for text
        // and timestamp.
        if (holder instanceof SendHolder)
        {
            ((SendHolder)holder).messageText.setText(messages.get(position).text);
            ((SendHolder)holder).dateText.setText(messages.get(position).timestamp);

        }
        else if (holder instanceof ReceiveHolder)
        {
            ((ReceiveHolder)holder).messageText.setText(messages.get(position).text);
            ((ReceiveHolder)holder).dateText.setText(messages.get(position).timestamp);

        }

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }



    @Override
    public int getItemViewType(int position) {

        int type;

        // A sent message gets the send layout; every other message gets the receive layout.
        if (messages.get(position).isSent)
            type=sendType;
        else
            type=receiveType;


        return type;
    }

    public void addMessage(MessageFragment.ChatMessage message)
    {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
        recyclerView.scrollToPosition(messages.size() - 1);


    }

    /**
     * Empties the list the caller also holds.
     */
    public void clearMessages()
    {
        messages.clear();
        notifyDataSetChanged();

    }
}
