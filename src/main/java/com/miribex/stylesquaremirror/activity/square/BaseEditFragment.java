/*
 * Runs one edit step of the square editor as a fragment on top of SquareActivityNew. onCreateView
 * copies the activity's insets, then calls readArguments, initViews and setupLayout in that order.
 * initViews must call setRootView, because the view returned is rootView. A subclass sets a result
 * code and calls finishStep. That reports requestCode, the code and the request intent to the
 * activity, asks it to restore its image, and removes the fragment 200 ms later. notifyBeforeApply
 * and notifyAfterApply call the activity's prepareApply and finishApply around a render.
 */
package com.miribex.stylesquaremirror.activity.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.miribex.stylesquaremirror.activity.SquareActivityNew;

public abstract class BaseEditFragment extends Fragment {

	/**
	 * Stays -1 until setRequest is called, and is passed unchanged to onActivityResult.
	 */
	private int requestCode = -1;
	private Intent requestIntent;

	protected int leftInset, topInset, rightInset, bottomInset;

	protected View rootView;

	private LayoutInflater layoutInflater;

	private ViewGroup container;

	/**
	 * Starts as RESULT_OK, so finishStep reports success unless a subclass sets another code
	 * first.
	 */
	private int resultCode = Activity.RESULT_OK;

	public void setRequest(Intent requestIntent, int requestCode) {
		this.requestIntent = requestIntent;
		this.requestCode = requestCode;
	}

	protected Intent getRequestIntent() {
		return requestIntent;
	}

	// Only the result code is kept; the data intent is ignored.
	protected void setResultCode(int resultCode, Intent data) {
		this.resultCode = resultCode;
	}

	protected abstract void readArguments();

	protected abstract void initViews();

	protected abstract void setupLayout();

	/**
	 * Created with the fragment, so it posts to the looper of the thread that constructed it.
	 */
	private Handler handler = new Handler();

	protected void finishStep() {
		final FragmentActivity activity = getActivity();
		// Any other code skips the callback to the activity, but the fragment is still removed
		// below.
		if (resultCode == Activity.RESULT_OK
				|| resultCode == Activity.RESULT_CANCELED) {
			if (activity instanceof SquareActivityNew) {
				SquareActivityNew mainActivity = (SquareActivityNew) activity;
				mainActivity.onActivityResult(requestCode, resultCode,
						requestIntent);
				mainActivity.restoreImage();
			}
		}
		if (handler != null) {
			// Removal runs 200 ms later, using the activity the fragment is attached to at that
			// time. A failing transaction is printed, not thrown.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						FragmentActivity current = getActivity();
						if (current == null) {
							return;
						}
						FragmentTransaction trans = current
								.getSupportFragmentManager()
								.beginTransaction();
						trans.remove(BaseEditFragment.this);
						trans.commitAllowingStateLoss();
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			}, 200);
		}
	}

	protected void notifyBeforeApply() {
		FragmentActivity activity = getActivity();
		if (activity instanceof SquareActivityNew) {
			SquareActivityNew mainActivity = (SquareActivityNew) activity;
			mainActivity.prepareApply();
		}
	}

	protected void notifyAfterApply() {
		FragmentActivity activity = getActivity();
		if (activity instanceof SquareActivityNew) {
			SquareActivityNew mainActivity = (SquareActivityNew) activity;
			mainActivity.finishApply();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for setRootView, which inflates into this parent without attaching to it.
		this.container = container;
		layoutInflater = inflater;
		FragmentActivity activity = getActivity();
		if (activity instanceof SquareActivityNew) {
			SquareActivityNew mainActivity = (SquareActivityNew) activity;
			leftInset = mainActivity.getLeftInset();
			topInset = mainActivity.getTopInset();
			rightInset = mainActivity.getRightInset();
			bottomInset = mainActivity.getBottomInset();
		}
		// Subclasses read their request before initViews builds rootView, and setupLayout then
		// finds views inside it.
		readArguments();
		initViews();
		setupLayout();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	protected void setRootView(int layoutResouceId) {
		// Only works once onCreateView has stored the inflater and container.
		rootView = layoutInflater.inflate(layoutResouceId, container, false);
	}

	protected View findView(int resId) {
		// Returns null when no root view has been inflated yet or the id is not in it.
		View retView = null;
		if (rootView != null) {
			retView = rootView.findViewById(resId);
		}
		return retView;
	}

}
