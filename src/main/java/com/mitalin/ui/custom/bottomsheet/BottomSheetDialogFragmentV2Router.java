package com.mitalin.ui.custom.bottomsheet;

import com.mitalin.ui.module.BaseFragmentRouter;

/**
 * Builds one bottom sheet fragment with its arguments, like BaseFragmentRouter.
 */
public abstract class BottomSheetDialogFragmentV2Router extends BaseFragmentRouter {
}
