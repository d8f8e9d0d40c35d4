/*
 * View contract that shows a user and later refreshes it.
 */
package com.mitalin.contract;

import com.mitalin.snowflakes.hoverfly.models.User;

public interface UserView extends BaseView {

  void showUser(User user);

  void updateUser(User user);
}
