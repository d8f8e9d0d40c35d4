// Stand-in for the chat kit's message holders setup (com.stfalcon.chatkit.messages.MessageHolders; the kit is
// not served). It keeps which holder class and layout show a date header, an incoming or outgoing text or image
// message, and each custom content type the app registers with a ContentChecker; it picks a row's view type
// (outgoing ones negative) and creates the holder. Its nested classes are the base holders the app's rows extend:
// BaseMessageViewHolder (any message: image loader, links), BaseIncomingMessageViewHolder /
// BaseOutcomingMessageViewHolder (time, avatar), IncomingImageMessageViewHolder / OutcomingImageMessageViewHolder,
// IncomingTextMessageViewHolder / OutcomingTextMessageViewHolder, DefaultDateHeaderViewHolder.
package com.stfalcon.chatkit.messages;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitalin.android.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageHolders {
    static final int VIEW_TYPE_DATE_HEADER = 130;
    static final int VIEW_TYPE_TEXT_MESSAGE = 131;
    static final int VIEW_TYPE_IMAGE_MESSAGE = 132;

    private HolderConfig dateHeader;
    private HolderConfig incomingText;
    private HolderConfig outcomingText;
    private HolderConfig incomingImage;
    private HolderConfig outcomingImage;
    private final List<ContentTypeConfig> contentTypes = new ArrayList<>();

    /** Date header rows. */
    public MessageHolders setDateHeaderConfig(Class<? extends ViewHolder<Date>> holder, int layout) {
        dateHeader = new HolderConfig(holder, layout);
        return this;
    }

    /** Incoming image messages. */
    public MessageHolders setIncomingImageConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        incomingImage = new HolderConfig(holder, layout);
        return this;
    }

    /** Incoming text messages. */
    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        incomingText = new HolderConfig(holder, layout);
        return this;
    }

    /** Outgoing image messages. */
    public MessageHolders setOutcomingImageConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        outcomingImage = new HolderConfig(holder, layout);
        return this;
    }

    /** Outgoing text messages. */
    public MessageHolders setOutcomingTextConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        outcomingText = new HolderConfig(holder, layout);
        return this;
    }

    public <MESSAGE extends IMessage> MessageHolders registerContentType(byte type,
                                                                Class<? extends BaseMessageViewHolder> incomingHolder, int incomingLayout,
                                                                Class<? extends BaseMessageViewHolder> outcomingHolder, int outcomingLayout,
                                                                ContentChecker<MESSAGE> checker) {
        if (type == 0) throw new IllegalArgumentException("content type must be greater or less than 0");
        contentTypes.add(new ContentTypeConfig(type, new HolderConfig(incomingHolder, incomingLayout),
                new HolderConfig(outcomingHolder, outcomingLayout), checker));
        return this;
    }

    @SuppressWarnings("unchecked")
    int getViewType(Object item, String senderId) {
        if (item instanceof Date) return VIEW_TYPE_DATE_HEADER;

        IMessage message = (IMessage) item;
        boolean outcoming = message.getUser() != null && senderId != null && senderId.contentEquals(message.getUser().getId());
        int type = VIEW_TYPE_TEXT_MESSAGE;

        if (message instanceof MessageContentType.Image && ((MessageContentType.Image) message).getImageUrl() != null) {
            type = VIEW_TYPE_IMAGE_MESSAGE;
        } else if (message instanceof MessageContentType) {
            for (ContentTypeConfig config : contentTypes) {
                if (((ContentChecker<IMessage>) config.checker).hasContentFor(message, config.type)) {
                    type = config.type;
                    break;
                }
            }
        }
        return outcoming ? -type : type;
    }

    ViewHolder createHolder(ViewGroup parent, int viewType) {
        HolderConfig config;
        switch (viewType) {
            case VIEW_TYPE_DATE_HEADER:
                config = dateHeader;
                break;
            case VIEW_TYPE_TEXT_MESSAGE:
                config = incomingText;
                break;
            case -VIEW_TYPE_TEXT_MESSAGE:
                config = outcomingText;
                break;
            case VIEW_TYPE_IMAGE_MESSAGE:
                config = incomingImage;
                break;
            case -VIEW_TYPE_IMAGE_MESSAGE:
                config = outcomingImage;
                break;
            default:
                config = null;
                for (ContentTypeConfig type : contentTypes) {
                    if (type.type == Math.abs(viewType)) {
                        config = viewType > 0 ? type.incoming : type.outcoming;
                    }
                }
        }
        if (config == null) throw new IllegalStateException("no holder set for view type " + viewType);

        View view = LayoutInflater.from(parent.getContext()).inflate(config.layout, parent, false);
        try {
            // Only a constructor that takes a single View is tried here, and the holder gets no
            // list styling. ChatKit also looks for a constructor that takes a View and a payload
            // object, and it applies the list's style to its default holders.
            return config.holder.getDeclaredConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + config.holder.getName(), e);
        }
    }

    public interface ContentChecker<MESSAGE extends IMessage> {
        boolean hasContentFor(MESSAGE message, byte type);
    }

    private static final class HolderConfig {
        final Class<? extends ViewHolder> holder;
        final int layout;

        HolderConfig(Class<? extends ViewHolder> holder, int layout) {
            this.holder = holder;
            this.layout = layout;
        }
    }

    private static final class ContentTypeConfig {
        final byte type;
        final HolderConfig incoming;
        final HolderConfig outcoming;
        final ContentChecker<?> checker;

        ContentTypeConfig(byte type, HolderConfig incoming, HolderConfig outcoming, ContentChecker<?> checker) {
            this.type = type;
            this.incoming = incoming;
            this.outcoming = outcoming;
            this.checker = checker;
        }
    }

    /** Any message row: imageLoader is the list's image loader, configureLinksBehavior(text) makes the links in a text view clickable. */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {
        protected ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        protected void configureLinksBehavior(TextView text) {
            text.setLinksClickable(true);
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** Incoming message row: time shows the time, userAvatar the sender's avatar. */
    public static class BaseIncomingMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView time;
        protected ImageView userAvatar;

        public BaseIncomingMessageViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.message_time);
            userAvatar = itemView.findViewById(R.id.message_user_avatar);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null) {
                time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
            }
            if (userAvatar != null) {
                String avatar = message.getUser() == null ? null : message.getUser().getAvatar();
                boolean shown = imageLoader != null && avatar != null && !avatar.isEmpty();
                userAvatar.setVisibility(shown ? View.VISIBLE : View.GONE);
                if (shown) imageLoader.loadImage(userAvatar, avatar, null);
            }
        }
    }

    /** Outgoing message row: time shows the time. */
    public static class BaseOutcomingMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView time;

        public BaseOutcomingMessageViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.message_time);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null) {
                time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
            }
        }
    }

    /** Incoming image message: image shows the image. */
    public static class IncomingImageMessageViewHolder<MESSAGE extends IMessage> extends BaseIncomingMessageViewHolder<MESSAGE> {
        protected ImageView image;

        public IncomingImageMessageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            loadImage(imageLoader, image, message);
        }
    }

    /** Incoming text message: text shows the text. */
    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseIncomingMessageViewHolder<MESSAGE> {
        protected TextView text;

        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.message_text);
            if (text != null) configureLinksBehavior(text);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (text != null) text.setText(message.getText());
        }
    }

    /** Outgoing image message: image shows the image. */
    public static class OutcomingImageMessageViewHolder<MESSAGE extends IMessage> extends BaseOutcomingMessageViewHolder<MESSAGE> {
        protected ImageView image;

        public OutcomingImageMessageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            loadImage(imageLoader, image, message);
        }
    }

    /** Outgoing text message: text shows the text. */
    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseOutcomingMessageViewHolder<MESSAGE> {
        protected TextView text;

        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.message_text);
            if (text != null) configureLinksBehavior(text);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (text != null) text.setText(message.getText());
        }
    }

    /** Date header row: the day, through dateHeadersFormatter when set, else in the pattern dateFormat. */
    public static class DefaultDateHeaderViewHolder extends ViewHolder<Date> {
        protected TextView text;
        protected String dateFormat = "d MMMM yyyy";
        protected DateFormatter.Formatter dateHeadersFormatter;

        public DefaultDateHeaderViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.message_text);
        }

        @Override
        public void onBind(Date date) {
            if (text == null) return;
            String formattedDate = dateHeadersFormatter == null ? null : dateHeadersFormatter.format(date);
            text.setText(formattedDate == null ? DateFormatter.format(date, dateFormat) : formattedDate);
        }
    }

    private static void loadImage(ImageLoader loader, ImageView view, IMessage message) {
        if (loader != null && view != null && message instanceof MessageContentType.Image) {
            loader.loadImage(view, ((MessageContentType.Image) message).getImageUrl(), null);
        }
    }
}
