package com.lanlador.mylibrary.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.api.RequestBuilder;
import com.lanlador.mylibrary.model.MessageResponse;
import com.lanlador.mylibrary.ui.Adapters.MessageAdapter;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Chat screen. It loads the message list from the server, shows it in a RecyclerView and posts
 * messages the user types.
 */
public class MessageFragment extends Fragment implements View.OnClickListener {


    private EditText messageInput;
    private ImageView sendButton;
    private RecyclerView messageList;
    /**
     * The same list instance goes to the adapter in onViewCreated. After that it changes only
     * through the adapter's addMessage and clearMessages.
     */
    private ArrayList<ChatMessage> messages = new ArrayList<>();
    private MessageAdapter messageAdapter;
    private SwipeRefreshLayout refreshLayout;



    /**
     * Both parameters are ignored, and the fragment carries no arguments.
     */
    public static MessageFragment newInstance(String param1, String param2) {
        return  new MessageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        messageInput=(EditText)view.findViewById(R.id.user_msg);

        sendButton=(ImageView)view.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        messageList=(RecyclerView) view.findViewById(R.id.messageList);
        refreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swiperefreshlayout);

        // implement setOnRefreshListener event on SwipeRefreshlayout
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // Pull-to-refresh reloads with topup false, the same as the first load.
                        MessageFragment.this.loadMessages(false);
                    }
                }
        );

        LinearLayoutManager llm  = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(llm);

        messageAdapter=new MessageAdapter(messageList,messages);
        messageList.setAdapter(messageAdapter);

        loadMessages(false);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Fetches messages and replaces the adapter contents with the reply. topup goes unchanged to
     * the request builder. The spinner is switched on before the call and off when a reply
     * arrives. Any exception raised while building or starting the request is ignored.
     */
    private void loadMessages(final boolean topup) {

      try {
            refreshLayout.setRefreshing(true);
          APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
              @Override
              public void getResponse(String msg) {
                  refreshLayout.setRefreshing(false);
                  try {
                      MessageResponse reply = new Gson().fromJson(msg, new TypeToken<MessageResponse>() {
                      }.getType());
                      // Clearing first means a refresh shows the server list once instead of appending
                      // it to the old rows.
                      messageAdapter.clearMessages();
                      for (MessageResponse.Message m:reply.data.messages) {
                          messageAdapter.addMessage(new ChatMessage(m.messageId,m.isUser,m.message,m.date));
                      }
                  } catch (Exception e) {
                  }

              }
          }).execute(RequestBuilder.getInstance(getContext()).unreadMessages(topup).toString());
      }catch (Exception e){

      }
    }

    /**
     * Sends one message. It is added to the list only when the reply's data.sts is true. Otherwise
     * data.msg from the reply is shown as a toast.
     */
    private void sendMessage(final String message) {

        try{
            APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String msg) {
                    try {

                        JSONObject data = new JSONObject(msg).getJSONObject("data");

                        boolean sts=data.getBoolean("sts");


                        if (sts) {
                            Date now=new Date();

                            // The reply is read only for sts, so the local entry gets -1 as its
                            // id. Its timestamp is Date.toString() in the device's default format,
                            // not the server's date string.
                            ChatMessage cmsg= new ChatMessage(-1,true, message, now.toString());
                            messageAdapter.addMessage(cmsg);


                            messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
                        }else {
                            Toast.makeText(getContext(),data.getString("msg") , Toast.LENGTH_SHORT).show();
                        }


                    }catch (Exception e){

                    }
                }
            }).execute(RequestBuilder.getInstance(getContext()).sendMessage(message).toString());
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View view) {
        if(sendButton==view) {
            // Empty or whitespace-only input is not sent. The text that is sent is trimmed.
            if ((messageInput.getText().toString().trim().isEmpty())) {
                return;
            }

            if(messages==null)return;
            sendMessage(messageInput.getText().toString().trim());

            // The box is cleared as soon as the request starts, before the server replies.
            messageInput.clearFocus();
            messageInput.setText("");
        }

    }





    /**
     * Row model handed to the adapter. isSent is filled from the server's isUser flag. This is a
     * non-static inner class, so each instance keeps a reference to the fragment.
     */
    public class ChatMessage {
        public Integer messageId;
        public Boolean isSent;
        public String text;
        public String timestamp;

        public ChatMessage(Integer id,Boolean isSent, String text, String timestamp) {
            this.messageId=id;
            this.isSent = isSent;
            this.text = text;
            this.timestamp = timestamp;
        }
    }

}
