/*
 * Customer-service chat screen that reads the conversation for a service IM number from the
 * Hyphenate chat client, lists its messages and sends typed text. The number and title come from
 * fragment arguments. The message list is a local copy rebuilt from the conversation when the view
 * is created, on each resume and after each send. The adapter reads only from that copy.
 */
package com.altevia.stj_app.views.huanxin;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.altevia.stj_app.R;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.UIProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服聊天页: 展示与客服号的会话, 发送输入的文字
 */
public class ChatFragment extends Fragment {
    private String serviceImNumber;
    /**
     * Local snapshot of the conversation that backs the adapter, refilled by refresh.
     */
    private final List<Message> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private EditText input;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be supplied with these keys; without them getArguments() returns null and
        // this line throws.
        serviceImNumber = getArguments().getString("extra_service_im_number");
        ((TextView) view.findViewById(R.id.chat_title)).setText(getArguments().getString("extra_title_name"));
        adapter = new MessageAdapter();
        ((ListView) view.findViewById(R.id.chat_list)).setAdapter(adapter);
        input = view.findViewById(R.id.chat_input);
        view.findViewById(R.id.chat_send).setOnClickListener(v -> sendText());
        // Fills the list once the adapter exists, because refresh calls notifyDataSetChanged on
        // it.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // Clears first and then reloads all messages, so repeated refreshes never duplicate rows.
        messages.clear();
        messages.addAll(ChatClient.getInstance().chatManager().getConversation(serviceImNumber).getAllMessages());
        adapter.notifyDataSetChanged();
    }

    private void sendText() {
        // Input is trimmed, and whitespace-only text is not sent. For example, "  hi " sends "hi".
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ChatClient.getInstance().chatManager().sendMessage(Message.createTxtSendMessage(text, serviceImNumber));
        // The box is cleared only after a send, so empty input keeps nothing to clear.
        input.setText("");
        refresh();
    }

    /**
     * 返回键先交给聊天页
     */
    public void onBackPressed() {
        // Only drops focus from the input box; it does not close the screen.
        input.clearFocus();
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids change when the list is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the list offers one, and inflates a new row otherwise.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false);
            Message message = getItem(position);
            TextView nick = row.findViewById(R.id.chat_nick);
            // The sender id is set first, then the nick view and avatar view are handed to the
            // profile provider.
            nick.setText(message.from());
            UIProvider.getInstance().getUserProfileProvider().setNickAndAvatar(parent.getContext(), message,
                    row.findViewById(R.id.chat_avatar), nick);
            ((TextView) row.findViewById(R.id.chat_text)).setText(message.getText());
            return row;
        }
    }
}
