package com.ixtania.lynx.fragment.start;

import com.ixtania.lynx.fragment.BaseFragment;
import com.ixtania.lynx.interfaces.IAnimationCallback;

/**
 * Base class for the start screen fragments, which animate their views in and out.
 */
public abstract class BaseStartFragment extends BaseFragment {
	/**
	 * Starts the entry animations; animateHide plays the exit ones and takes a completion
	 * callback.
	 */
	public abstract void animateShow();
	public abstract void animateHide(final IAnimationCallback callback);
}
