// Stand-in for com.stfalcon.chatkit.messages.MessageInput (ChatKit library), which no registry here
// serves. Written from ChatActivity's calls: a text field with an attachment and a send button.
// Send hands the text to the input listener and clears the field when the listener accepts it.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MessageInput extends LinearLayout {
    public interface InputListener {
        /** Returns true when the input was accepted; the field is then cleared. */
        boolean onSubmit(CharSequence input);
    }

    public interface AttachmentsListener {
        void onAddAttachments();
    }

    private final Button attachmentButton;
    private final EditText inputEditText;
    private final Button sendButton;
    private InputListener inputListener;
    private AttachmentsListener attachmentsListener;

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        attachmentButton = new Button(context);
        attachmentButton.setText("Attach");
        inputEditText = new EditText(context);
        inputEditText.setHint("Message");
        sendButton = new Button(context);
        sendButton.setText("Send");
        // The attach button is always shown here, whereas ChatKit shows it only when the
        // showAttachmentButton attribute is set.
        addView(attachmentButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        attachmentButton.setOnClickListener(v -> {
            if (attachmentsListener != null) {
                attachmentsListener.onAddAttachments();
            }
        });
        // Empty text is handed to the listener too, whereas ChatKit keeps its send button disabled
        // while the field is empty.
        sendButton.setOnClickListener(v -> {
            String input = inputEditText.getText().toString();
            if (inputListener != null && inputListener.onSubmit(input)) {
                inputEditText.setText("");
            }
        });
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setAttachmentsListener(AttachmentsListener attachmentsListener) {
        this.attachmentsListener = attachmentsListener;
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public Button getSendButton() {
        return sendButton;
    }

    public Button getAttachmentButton() {
        return attachmentButton;
    }
}
