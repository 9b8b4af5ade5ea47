/*
 * Adds view binding and thread hand-off to the game table fragment. onCreate registers this
 * fragment on its own notifier, and onCreateView keeps the content view. onViewCreated then fires
 * onViewChanged, which binds every view field, attaches click and touch listeners and then calls
 * setupTable. Each UI override wraps the inherited method in a Runnable posted to the main looper,
 * so callers on any thread get the base behaviour later, in posting order. The state shared across
 * these steps is the bound view fields and the handler queue.
 */
package com.brivetro.poker.table;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.poker.R;
import com.brivetro.poker.customviews.BetsTableEllipseView;
import com.brivetro.poker.customviews.ConnectionIcon;
import com.brivetro.poker.customviews.PlayersTableEllipseView;
import com.brivetro.poker.customviews.VerticalSeekBar;
import com.brivetro.poker.gameplay.Role;
import com.brivetro.poker.gameplay.jsonobjects.Card;
import com.brivetro.poker.gameplay.jsonobjects.Player;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

/**
 * Binds the table views and listeners, and posts every UI update of the base fragment to the main thread.
 */
public final class TableFragment_ extends TableFragment implements HasViews, OnViewChangedListener {
	/**
	 * Stays null until onCreateView runs, so findViewById returns null before then.
	 */
	private View contentView;
	/**
	 * Receives the registration made in onCreate and is fired from onViewCreated.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whatever thread calls the
	 * show/hide methods.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Register for view binding while the base fragment is created, then restore the previous notifier
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Registers on onViewChangedNotifier_, because the replace call above made it current.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Any listener registered during base creation also lands in this fragment's notifier.
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Returns null instead of throwing when no view exists yet, so binding then leaves every
		// field null.
		return (contentView == null ? null : contentView.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base fragment may supply its own view; fragment_table is inflated only when it
		// returns null.
		contentView = super.onCreateView(inflater, container, savedInstanceState);
		// When the base returns a view, inflation is skipped, but the binding below still looks
		// ids up in that view.
		if (contentView == null) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container.
			contentView = inflater.inflate(R.layout.fragment_table, container, false);
		}
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after the base onViewCreated, so the fields bound in onViewChanged are still
		// unassigned during it.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	/**
	 * Each field is null when its id is missing from the layout, and a cast throws if the view
	 * type differs.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		// Field names differ from layout ids throughout, so search by id when changing the layout;
		// for example, potText is potSizeTv.
		potText = (TextView) hasViews.findViewById(R.id.potSizeTv);
		foldButton = (Button) hasViews.findViewById(R.id.foldButton);
		// leftPanel is bound to raisePanelRL, and rightPanel below is bound to gameButtonsLL.
		leftPanel = (RelativeLayout) hasViews.findViewById(R.id.raisePanelRL);
		holeCard2 = (ImageView) hasViews.findViewById(R.id.secondCardIv);
		arrowIcon = (ImageView) hasViews.findViewById(R.id.arrowSwipeIv);
		// Board slots follow the ids: card1IMG to card3IMG are flopCard1 to flopCard3, card4IMG is
		// turnCard and card5IMG is riverCard.
		flopCard3 = (ImageView) hasViews.findViewById(R.id.card3IMG);
		infoButton = (Button) hasViews.findViewById(R.id.infoButton);
		// betsTable comes from betsLayout, and playersTable comes from seatsLayout.
		betsTable = (BetsTableEllipseView) hasViews.findViewById(R.id.betsLayout);
		toastText = (TextView) hasViews.findViewById(R.id.toastTv);
		buyButton = (Button) hasViews.findViewById(R.id.buyButton);
		flopCard1 = (ImageView) hasViews.findViewById(R.id.card1IMG);
		rootLayout = (RelativeLayout) hasViews.findViewById(R.id.gameRL);
		betSlider = (VerticalSeekBar) hasViews.findViewById(R.id.raiseSeekBar);
		// raiseButton is bound to showRaisePanelButton, which toggles the bet panel, and not to
		// the raiseButton id.
		raiseButton = (Button) hasViews.findViewById(R.id.showRaisePanelButton);
		connectionIcon = (ConnectionIcon) hasViews.findViewById(R.id.connectionStatusIv);
		// betButton is bound to the raiseButton id, whose click confirms the bet.
		betButton = (Button) hasViews.findViewById(R.id.raiseButton);
		// nextButton and editButton are bound here and are also wired below for both click and
		// touch.
		nextButton = (Button) hasViews.findViewById(R.id.nextButton);
		editButton = (Button) hasViews.findViewById(R.id.editButton);
		playersTable = (PlayersTableEllipseView) hasViews.findViewById(R.id.seatsLayout);
		turnCard = (ImageView) hasViews.findViewById(R.id.card4IMG);
		callButton = (Button) hasViews.findViewById(R.id.callButton);
		riverCard = (ImageView) hasViews.findViewById(R.id.card5IMG);
		arrowLabel = (TextView) hasViews.findViewById(R.id.arrowSwipeTv);
		rightPanel = (LinearLayout) hasViews.findViewById(R.id.gameButtonsLL);
		flopCard2 = (ImageView) hasViews.findViewById(R.id.card2IMG);
		// bottomPanel is cardsLayout, which also gets the toggleSidebar click below.
		bottomPanel = (RelativeLayout) hasViews.findViewById(R.id.cardsLayout);
		// holeCard1 and holeCard2 come from firstCardIv and secondCardIv.
		holeCard1 = (ImageView) hasViews.findViewById(R.id.firstCardIv);
		{
			// raisePlusButton, raiseMinusButton and backButton have no field and get only
			// listeners here.
			View view = hasViews.findViewById(R.id.raisePlusButton);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Click callbacks run on the main thread, so increaseBet runs at once,
						// unlike the posted overrides below.
						increaseBet();
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.showRaisePanelButton);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// toggleBetPanel is not overridden here, so it runs directly inside the
						// click.
						toggleBetPanel();
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.raiseButton);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Tapping the raiseButton id confirms the bet, while the
						// showRaisePanelButton id above only toggles the panel.
						confirmBet();
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.backButton);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// exitTable runs directly, unless the touch listener on backButton below
						// consumes the event first.
						exitTable();
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.infoButton);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// onShowInfo can also be pre-empted by the infoButton touch listener below
						// when that listener returns true.
						onShowInfo();
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.nextButton);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// onNextHand runs only when onNextTouch below lets the touch through.
						onNextHand();
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.raiseMinusButton);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// decreaseBet mirrors increaseBet above and also runs at once.
						decreaseBet();
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.callButton);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// onCall and onFold are plain click handlers with no touch listener.
						onCall();
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.foldButton);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onFold();
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.editButton);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// onEditTable runs only if the editButton touch handler returns false.
						onEditTable();
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.buyButton);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// onBuyChips runs directly, and buyButton has no touch listener.
						onBuyChips();
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.cardsLayout);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// toggleSidebar is overridden below, so this tap only posts the toggle,
						// which happens on a later loop pass.
						toggleSidebar();
					}

				});
			}
		}
		{
			// backButton, infoButton, nextButton and editButton get a click and a touch listener.
			// If the touch handler returns true, the event is consumed and the click listener
			// never fires.
			View view = hasViews.findViewById(R.id.backButton);
			if (view != null) {
				view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						// The handler takes the event first and the view second, the reverse of
						// onTouch's parameters.
						return onBackTouch(motionEvent, view);
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.infoButton);
			if (view != null) {
				view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						return onInfoTouch(motionEvent, view);
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.nextButton);
			if (view != null) {
				view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						return onNextTouch(motionEvent, view);
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.editButton);
			if (view != null) {
				view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						return onEditTouch(motionEvent, view);
					}

				});
			}
		}
		// Called only after every field and listener above is set.
		setupTable();
	}

	@Override
	public void showRole(final Role role) {
		// Posting defers the update to a later loop pass, even on the main thread, and updates run
		// in the order they were posted.
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				// The qualified super is required. A plain call from the Runnable would reach this
				// override again and repost forever.
				TableFragment_.super.showRole(role);
			}
		});
	}

	@Override
	public void showToast(final String text) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				// Each text is captured when it is posted, so several toasts show in call order.
				TableFragment_.super.showToast(text);
			}

		});
	}

	@Override
	public void showResult(final boolean isOwner, final boolean isNextDeal, final boolean isBroke, final int reward) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				// The four values are copied into the Runnable when it is posted, so later changes
				// by the caller cannot alter them.
				TableFragment_.super.showResult(isOwner, isNextDeal, isBroke, reward);
			}

		});
	}

	@Override
	public void showPot(final int value) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				// Each showPot call posts its own update, so after a burst the last call's value
				// is the one applied last.
				TableFragment_.super.showPot(value);
			}

		});
	}

	@Override
	public void showPlayers(final ArrayList<Player> players, final String userId) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				// The list is captured by reference, so changes made to it before the Runnable
				// runs are what the base method sees.
				TableFragment_.super.showPlayers(players, userId);
			}

		});
	}

	@Override
	public void showLeftPanel() {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				// showLeftPanel and hideLeftPanel share the queue, so a show followed by a hide
				// ends hidden.
				TableFragment_.super.showLeftPanel();
			}

		});
	}

	@Override
	public void animateCard(final ImageView imageView, final int imageResource) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				// The view and resource id are fixed at posting time, and the base method runs
				// later on the main thread.
				TableFragment_.super.animateCard(imageView, imageResource);
			}

		});
	}

	@Override
	public void toggleSidebar() {
		// Called both from other code and from the cardsLayout click, and in both cases it only
		// posts.
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				TableFragment_.super.toggleSidebar();
			}

		});
	}

	@Override
	public void setCardImage(final ImageView imageView, final int imageResource) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				// Posted setCardImage and animateCard calls for the same view apply in the order
				// they were made.
				TableFragment_.super.setCardImage(imageView, imageResource);
			}

		});
	}

	@Override
	public void collectBets() {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				// collectBets takes no arguments, so the Runnable captures nothing but this
				// fragment.
				TableFragment_.super.collectBets();
			}

		});
	}

	@Override
	public void hideLeftPanel() {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				TableFragment_.super.hideLeftPanel();
			}

		});
	}

	@Override
	public void showRightPanel() {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				// showRightPanel and hideRightPanel share the queue in the same way as the
				// left-panel pair.
				TableFragment_.super.showRightPanel();
			}

		});
	}

	@Override
	public void hideRightPanel() {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				TableFragment_.super.hideRightPanel();
			}

		});
	}

	@Override
	public void showPlayerControls(final boolean isOwner, final boolean isNextDeal, final boolean isBroke, final boolean isActive, final int minBet, final int maxBet) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				// minBet and maxBet are copied at posting time, so the controls show the bounds
				// from the call and not any later value.
				TableFragment_.super.showPlayerControls(isOwner, isNextDeal, isBroke, isActive, minBet, maxBet);
			}

		});
	}

	@Override
	public void showBoard(final Card card1, final Card card2, final Card card3, final Card card4, final Card card5) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				// The five board cards are captured by reference and handed unchanged to the base
				// method.
				TableFragment_.super.showBoard(card1, card2, card3, card4, card5);
			}

		});
	}
}
