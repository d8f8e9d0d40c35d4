/*
 * Callback that receives the message template a user tapped in the list.
 */
package com.mitalin.happychat.template;

import com.mitalin.happychat.model.MessageTemplate;

public interface TemplateSelectListener {

   void onTemplateSelected(MessageTemplate messageTemplate);
}
