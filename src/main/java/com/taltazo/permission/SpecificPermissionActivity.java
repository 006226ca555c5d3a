/*
 * Shows a scrollable, step-by-step permission guide, built in code from page configs that the
 * factory-created strategy supplies. onCreate reads the list type and an optional permission list
 * from the intent, decides whether to show anything, then builds one group per permission with a
 * header, sections and an action button. Titled groups become steps that expand one at a time, and
 * untitled groups attach to the step before them. An action button asks the strategy to act,
 * records the step in a bitmask and advances. Returning after an action closes the screen when the
 * type is 2 or a single permission was listed.
 */
package com.taltazo.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltazo.base.ui.FuncBarSecondaryView;
import com.taltazo.base.ui.dialog.GuideDialog;
import com.taltazo.base.util.TypefaceUtils;
import com.taltazo.permission.utils.MainLauncherIntents;
import com.taltazo.permission.utils.PermissionPrefs;
import com.taltazo.permission.utils.StringUtils;
import com.taltazo.permission.utils.TPBaseActivity;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;
import com.taltazo.permission.widget.PressableImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecificPermissionActivity extends TPBaseActivity {
	private ScrollView scrollView;
	IPermissionGuideStrategy strategy;
	/**
	 * Number of permissions whose guide has a non-empty title; each one is an expandable step.
	 */
	private int stepCount;
	private List<String> permissionList;
	/**
	 * For each step, the views it shows or hides: its own content first, then the content of any
	 * untitled groups that follow it.
	 */
	private List<List<View>> stepViewGroups;
	/**
	 * Arrow text views of the step headers, indexed by step number.
	 */
	private TextView[] stepIndicators;
	/**
	 * Set once any action button is pressed; onResume reads it to decide whether to close.
	 */
	private boolean actionClicked;
	private int currentStep;
	/**
	 * Bit n is set when an action was pressed while step n was current. For example, actions on
	 * steps 0 and 2 give 5.
	 */
	private int clickedMask;
	/**
	 * Comes from the intent, or -1 when absent. Type 2 turns on the exit confirmation dialog and
	 * the stored shown flag.
	 */
	private int permissionListType;

	/**
	 * Builds each page config only to test its title, so createGuide runs twice per permission
	 * while the layout is built. A null list counts as zero steps.
	 */
	private int countAvailableGuides(List<String> permissionList) {
		int count = 0;
		if (permissionList != null) {
			for (String permission : permissionList) {
				PermissionPageConfig guide = strategy.createGuide(permission, permissionListType);
				if (guide != null && !TextUtils.isEmpty(guide.title))
					++count;
			}
		}
		return count;
	}

	/**
	 * For type 2, leaving is confirmed in a dialog that tapping outside does not close. OK
	 * completes the data permission through the strategy and finishes; Cancel only dismisses.
	 * Every other type finishes at once.
	 */
	private void exitGuide() {
		if (permissionListType == 2) {
			final GuideDialog dialog = new GuideDialog(this, 0);

			View dialogBodyView = LayoutInflater.from(this).inflate(GuideLayouts
							.permissionDialog, null);
			((TextView) dialogBodyView.findViewById(GuideResourceIds.messageText)).setText
					(StringUtils.getFormattedAppString(ResIds
							.dialogMessage));
			dialog.setContentView(dialogBodyView);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setTitle(ResIds
					.dialogTitle);
			Button btnOk = (Button) dialogBodyView.findViewById(GuideResourceIds.okButton);
			Button btnCancel = (Button) dialogBodyView.findViewById(GuideResourceIds.cancelButton);

			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					strategy.completeDataPermission();
					finish();
				}
			});
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});
			dialog.show();
		} else
			finish();
	}

	private Drawable createButtonBackground(int bgClr, int pressedBgClr) {
		GradientDrawable normalBg = new GradientDrawable();
		normalBg.setColor(bgClr);
		GradientDrawable pressedBg = new GradientDrawable();
		pressedBg.setColor(pressedBgClr);
		StateListDrawable buttonBackground = new StateListDrawable();
		// The pressed entry is added before the empty state set because StateListDrawable uses the
		// first match, and the empty set matches every state.
		buttonBackground.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
		buttonBackground.addState(new int[]{}, normalBg);
		return buttonBackground;
	}

	private View buildContentView() {
		RelativeLayout contentView = new RelativeLayout(this);
		contentView.setBackgroundColor(getResources().getColor(GuideColors.backgroundColor));
		FuncBarSecondaryView titleBar = new FuncBarSecondaryView(this);
		// The title uses the intent list's first permission, or an empty string when the intent
		// carried no list, along with the list type.
		titleBar.setTitleString(strategy.getDescription(permissionList != null &&
				permissionList.size() > 0 ? permissionList.get(0) : "", permissionListType));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
				.MATCH_PARENT, (int) (getResources().getDimension(GuideDimens
				.titleBarHeight)));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		contentView.addView(titleBar, params);
		titleBar.setId(GuideResourceIds.titleBar);
		titleBar.findViewById(GuideResourceIds.backButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exitGuide();
					}
				});


		scrollView = new ScrollView(this);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, GuideResourceIds.titleBar);
		contentView.addView(scrollView, params);
		LinearLayout contentContainer = new LinearLayout(this);
		contentContainer.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams
				.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		// Falls back to the strategy's own list when the intent carried none; the title above used
		// only the intent list.
		List<String> permissionList = this.permissionList != null ? this.permissionList : strategy
				.getPermissionList();
		int mainColor = strategy.getButtonColor();
		int buttonColor = strategy.getTitleColor();

		float pxDensity = getResources().getDisplayMetrics().density;

		stepCount = countAvailableGuides(permissionList);
		// Sized by titled guides only, so untitled guides take no step slot.
		stepViewGroups = new ArrayList<List<View>>(stepCount);
		stepIndicators = new TextView[stepCount];

		if (permissionList != null) {
			int curIndex = 0;
			for (String permission : permissionList) {
				PermissionPageConfig permissionGuide = strategy.createGuide(permission,
						permissionListType);
				View guideGroup = LayoutInflater.from(this).inflate(GuideLayouts
						.permissionGroup, null);
				LinearLayout guideContent = (LinearLayout) guideGroup.findViewById(GuideResourceIds.guideContent);
				// With more than one step, each group's content starts hidden, and selectStep
				// reveals the chosen one.
				if(stepCount > 1)
				{
					guideContent.setVisibility(View.GONE);
				}

				if (permissionGuide != null) {
					// Sections are inserted at the top, so walk them backwards to keep their order.
					for (int j = permissionGuide.permissionKeys.length-1; j >=0 ; j--) {
						LinearLayout guideSection = (LinearLayout) LayoutInflater.from(this)
								.inflate(GuideLayouts.permissionItem, null);

						guideSection.findViewById(GuideResourceIds.sectionMarker).setBackgroundColor
								(mainColor);
						((TextView) guideSection.findViewById(GuideResourceIds
								.sectionText)).setText(permissionGuide.permissionKeys[j]);

						// A section's views go below its label. Raw-resource entries become
						// full-width pressable images, and other entries supply their own view.
						// Both get a 12dp top margin, for example 36px at density 3.
						IPermissionWrapperView[] wrapperView = permissionGuide.wrapperViews[j];
						if (wrapperView != null) {
							for (IPermissionWrapperView i : wrapperView) {
								if(i.isUseRawResource()){
									ImageView imageView = new PressableImageView(this);
									imageView.setImageResource(i.getRawId());
									imageView.setScaleType(ImageView.ScaleType.FIT_XY);
									LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
									param2.topMargin = (int) (12 * pxDensity);
									guideSection.addView(imageView, param2);
								}else {
									LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
									param2.topMargin = (int) (12 * pxDensity);
									guideSection.addView(i.getWrapperView(this), param2);
								}
							}
						}
						LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						param2.bottomMargin = (int) (12 * pxDensity);
						guideContent.addView(guideSection,0,param2);
					}
				}

				View indicator = guideGroup.findViewById(GuideResourceIds.guideHeader);
				// A titled guide becomes step curIndex. Its arrow becomes the step indicator and
				// its content starts the step's view list. The header is tagged with the step
				// index as an Integer, so the shared listener treats a tap as step selection.
				if (permissionGuide != null && !TextUtils.isEmpty(permissionGuide.title)) {
					TextView tvIcon = ((TextView) guideGroup.findViewById(GuideResourceIds
							.guideIcon));
					tvIcon.setText("D");
					tvIcon.setTextColor(mainColor);
					tvIcon.setTypeface(TypefaceUtils.icon3Typeface);
					TextView arrow = (TextView) guideGroup.findViewById(GuideResourceIds.guideArrow);
					arrow.setTypeface(TypefaceUtils.icon2Typeface);
					stepIndicators[curIndex] = arrow;
					TextView tvTitle = ((TextView) guideGroup.findViewById(GuideResourceIds
							.guideTitle));
					tvTitle.setText(permissionGuide.title);
					RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
					// Read before selectStep changes the arrow's visibility: 6dp of right margin
					// when the arrow is visible, 16dp otherwise.
					float margin = arrow.getVisibility() == View.VISIBLE ? 6 : 16;
					params1.rightMargin = (int) (pxDensity * margin);
					List<View> visBindings = new ArrayList<View>();
					visBindings.add(guideContent);
					stepViewGroups.add(visBindings);

					indicator.setOnClickListener(itemClickListener);
					indicator.setTag(curIndex);
					++curIndex;
				}
				else {
					indicator.setVisibility(View.GONE);
					// With at most one step and no header, the content gets a 16dp top margin
					// instead.
					if(stepCount <= 1)
					{
						LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) guideContent.getLayoutParams();
						param.topMargin  = (int) (16 * pxDensity);
					}

					// Untitled guides belong to the preceding titled step. Those before the first
					// titled step have no step and stay visible.
					if(stepCount > 1) {
						if (curIndex > 0) stepViewGroups.get(curIndex - 1).add(guideContent);
						else guideContent.setVisibility(View.VISIBLE);
					}
				}

				View permissionBtn = guideGroup.findViewById(GuideResourceIds.permissionButton);
				// The button is tagged with the permission String, which the listener tells apart
				// from a header's Integer tag. A null config or a disabled one hides the button.
				if (permissionGuide == null || !permissionGuide.enabled) {
					permissionBtn.setVisibility(View.GONE);
				} else {
					permissionBtn.setBackgroundDrawable(createButtonBackground(mainColor,
							buttonColor));
					permissionBtn.setTag(permission);
					permissionBtn.setOnClickListener(itemClickListener);
				}


				contentContainer.addView(guideGroup);
				// A 1px divider follows each group until curIndex reaches stepCount. So no divider
				// follows the group with the last titled step, or any group after it.
				if(stepCount > 1 && curIndex < stepCount)
				{
					View seperator = new View(this);
					seperator.setBackgroundColor(getResources().getColor(GuideColors
							.dividerColor));
					contentContainer.addView(seperator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
				}
			}
		}

		// Opens step 0 once all groups exist. With one step or none, selectStep returns at once
		// and the content stays visible.
		selectStep(0);
		return contentView;
	}

	/**
	 * Shows nothing when the intent gave neither a type nor a list. Type 2 defers to
	 * PermissionGuideUtil.needsSpecialHandling, and every other case shows the guide.
	 */
	private boolean shouldShowGuide() {

		if (permissionListType == -1 && permissionList == null)
			return false;
		else if (permissionListType == 2) {
			return PermissionGuideUtil.needsSpecialHandling();
		}
		return true;

	}

	/**
	 * Calling this with the step that is already selected toggles it. For example, if step 1 is
	 * expanded, tapping its header again hides its views and sets its arrow to "h" in the inactive
	 * color. The toggle state is read from the step's own content, the first bound view. The
	 * scroll to the top is posted so it runs after the visibility changes.
	 */
	private void selectStep(int step) {
		if (stepCount <= 1)
			return;
		currentStep = step;
		for (int i = 0; i < stepCount; ++i) {
			TextView indicator = stepIndicators[i];
			indicator.setVisibility(View.VISIBLE);
			List<View> viewBindings = stepViewGroups.get(i);
			if (i == step) {
				// Selecting the current step again toggles it.
				boolean expanded = viewBindings.get(0).getVisibility() == View.VISIBLE;
				for (View v : viewBindings)
					v.setVisibility(expanded ? View.GONE : View.VISIBLE);
				indicator.setText(expanded ? "h" : "g");
				indicator.setTextColor(expanded ? getResources().getColor(GuideColors
						.inactiveColor) : strategy.getButtonColor());
			} else {
				for (View v : viewBindings)
					v.setVisibility(View.GONE);
				indicator.setText("h");
				indicator.setTextColor(getResources().getColor(GuideColors.inactiveColor));
			}
		}

		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, 0);
			}
		});
	}

	/**
	 * A String tag means an action button was pressed: the action runs, the current step's bit is
	 * set, and the next step opens unless this was the last. An Integer tag means a step header.
	 * With one step, currentStep stays 0, so each action sets bit 0. For example, acting on step 0
	 * of three sets clickedMask to 1 and opens step 1.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Object tag = v.getTag();
			if (tag instanceof String) {
				String permission = (String) tag;
				strategy.performAction(permission);
				actionClicked = true;
				clickedMask |= (1<<(currentStep));
				if (currentStep < stepCount- 1)
					selectStep(currentStep + 1);
			} else if (tag instanceof Integer) {
				selectStep((Integer)tag);

			}

		}
	};

	@Override
	public void finish() {
		// When the intent asks for it, the main launcher screen starts before this one closes.
		if (getIntent().getBooleanExtra("start_main_screen_when_exit", false)) {
			Intent intent = MainLauncherIntents.getLauncherIntent(this);
			intent.putExtra("fisrt_show_guide", true);
			startActivity(intent);
		}
		// This runs on every finish path, including the early exit from onCreate.
		if (permissionListType == 2)
			PermissionPrefs.putBoolean("has_shown_permission_guide", true);


		if (shouldShowGuide()) {
			Map<String, Object> properties = new HashMap<String, Object>();
			properties.put("permission_guide_click_index", clickedMask);
			properties.put("permission_guide_permission_type", permissionListType);
			List<String> permissionList = this.permissionList != null ? this.permissionList :
					strategy.getPermissionList();
			properties.put("permission_guide_permission_list", Arrays.toString(permissionList.toArray()));
		}

		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back takes the same exit path as the title bar's back button, so type 2 still asks for
		// confirmation.
		exitGuide();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// A missing type becomes -1 and a missing list leaves permissionList null; shouldShowGuide
		// depends on both defaults.
		permissionListType = getIntent().getIntExtra("permission_list_type", -1);
		String[] array = getIntent().getStringArrayExtra("permission_list");
		if (array != null)
			permissionList = Arrays.asList(array);
		if(!shouldShowGuide()) {
			finish();
			return;
		}

		// The strategy must exist before buildContentView, which asks it for titles, configs,
		// colors and the fallback list.
		strategy = PermissionGuideStrategyFactory.createStrategy(this);
		setContentView(buildContentView());


		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("permission_guide_permission_type", permissionListType);
		List<String> permissionList = this.permissionList != null ? this.permissionList :
				strategy.getPermissionList();
		properties.put("permission_guide_permission_list", Arrays.toString(permissionList.toArray()));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs when the user returns, for example from a settings screen that an action opened.
		// Multi-permission lists of other types stay open so the next step can be done.
		if (actionClicked && (permissionListType == 2
				|| (permissionList != null && permissionList.size() == 1)))
			finish();
	}
}
