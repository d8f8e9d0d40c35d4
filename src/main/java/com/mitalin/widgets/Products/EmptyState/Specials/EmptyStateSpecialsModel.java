/*
 * Empty interactor that adds nothing to BaseInteractor.
 */
package com.mitalin.widgets.Products.EmptyState.Specials;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.abstracts.MvpPresenter;

public class EmptyStateSpecialsModel extends BaseInteractor<MvpPresenter> {
}
