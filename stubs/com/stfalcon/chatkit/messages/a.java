// Stand-in for the chat kit's message holders setup under the name the code uses (com.stfalcon.chatkit.messages.a,
// also reached as MessageHolders; the kit is not served). It keeps which holder class and layout show a date
// header, an incoming or outgoing text or image message, and each custom content type the app registers with a
// ContentChecker; it picks a row's view type (outgoing ones negative) and creates the holder. Its nested classes
// are the base holders the app's rows extend: c (any message: image loader, links), b / d_2 (incoming / outgoing:
// time, avatar), n / p (incoming / outgoing image), o / q (incoming / outgoing text), g_2 (date header).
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

public class a {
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
    public a h(Class<? extends ViewHolder<Date>> holder, int layout) {
        dateHeader = new HolderConfig(holder, layout);
        return this;
    }

    /** Incoming image messages. */
    public a i(Class<? extends c> holder, int layout) {
        incomingImage = new HolderConfig(holder, layout);
        return this;
    }

    /** Incoming text messages. */
    public a j(Class<? extends c> holder, int layout) {
        incomingText = new HolderConfig(holder, layout);
        return this;
    }

    /** Outgoing image messages. */
    public a k(Class<? extends c> holder, int layout) {
        outcomingImage = new HolderConfig(holder, layout);
        return this;
    }

    /** Outgoing text messages. */
    public a l(Class<? extends c> holder, int layout) {
        outcomingText = new HolderConfig(holder, layout);
        return this;
    }

    public <MESSAGE extends IMessage> a registerContentType(byte type,
                                                                Class<? extends c> incomingHolder, int incomingLayout,
                                                                Class<? extends c> outcomingHolder, int outcomingLayout,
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

    /** Any message row: c_3 is the list's image loader, e(text) makes the links in a text view clickable. */
    public abstract static class c<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {
        protected ImageLoader c_3;

        public c(View itemView) {
            super(itemView);
        }

        protected void e(TextView text) {
            text.setLinksClickable(true);
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** Incoming message row: d shows the time, e the sender's avatar. */
    public static class b<MESSAGE extends IMessage> extends c<MESSAGE> {
        protected TextView d;
        protected ImageView e;

        public b(View itemView) {
            super(itemView);
            d = itemView.findViewById(R.id.message_time);
            e = itemView.findViewById(R.id.message_user_avatar);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (d != null) {
                d.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
            }
            if (e != null) {
                String avatar = message.getUser() == null ? null : message.getUser().getAvatar();
                boolean shown = c_3 != null && avatar != null && !avatar.isEmpty();
                e.setVisibility(shown ? View.VISIBLE : View.GONE);
                if (shown) c_3.loadImage(e, avatar, null);
            }
        }
    }

    /** Outgoing message row: d shows the time. */
    public static class d_2<MESSAGE extends IMessage> extends c<MESSAGE> {
        protected TextView d;

        public d_2(View itemView) {
            super(itemView);
            d = itemView.findViewById(R.id.message_time);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (d != null) {
                d.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
            }
        }
    }

    /** Incoming image message: f_3 shows the image. */
    public static class n<MESSAGE extends IMessage> extends b<MESSAGE> {
        protected ImageView f_3;

        public n(View itemView) {
            super(itemView);
            f_3 = itemView.findViewById(R.id.image);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            loadImage(c_3, f_3, message);
        }
    }

    /** Incoming text message: g shows the text. */
    public static class o<MESSAGE extends IMessage> extends b<MESSAGE> {
        protected TextView g;

        public o(View itemView) {
            super(itemView);
            g = itemView.findViewById(R.id.message_text);
            if (g != null) e(g);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (g != null) g.setText(message.getText());
        }
    }

    /** Outgoing image message: e shows the image. */
    public static class p<MESSAGE extends IMessage> extends d_2<MESSAGE> {
        protected ImageView e;

        public p(View itemView) {
            super(itemView);
            e = itemView.findViewById(R.id.image);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            loadImage(c_3, e, message);
        }
    }

    /** Outgoing text message: e shows the text. */
    public static class q<MESSAGE extends IMessage> extends d_2<MESSAGE> {
        protected TextView e;

        public q(View itemView) {
            super(itemView);
            e = itemView.findViewById(R.id.message_text);
            if (e != null) e(e);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (e != null) e.setText(message.getText());
        }
    }

    /** Date header row: the day, through c when set, else in the pattern b_3. */
    public static class g_2 extends ViewHolder<Date> {
        protected TextView a;
        protected String b_3 = "d MMMM yyyy";
        protected DateFormatter.Formatter c;

        public g_2(View itemView) {
            super(itemView);
            a = itemView.findViewById(R.id.message_text);
        }

        @Override
        public void onBind(Date date) {
            if (a == null) return;
            String text = c == null ? null : c.a(date);
            a.setText(text == null ? DateFormatter.format(date, b_3) : text);
        }
    }

    private static void loadImage(ImageLoader loader, ImageView view, IMessage message) {
        if (loader != null && view != null && message instanceof MessageContentType.Image) {
            loader.loadImage(view, ((MessageContentType.Image) message).getImageUrl(), null);
        }
    }
}
