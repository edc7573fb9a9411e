/*
 * Builds and animates the level-selection screen: a logo whose small part keeps spinning, a back
 * button, decorative lines and a gradient, and a vertically paged pane of level buttons with up
 * and down scroll buttons. show assembles everything and slides the parts in over animationTime
 * seconds. Leaving for the game or the menu slides them back out, and the screen only switches
 * from a Runnable queued after the exit move. The logo rotation and the current page are saved on
 * exit, so the next visit resumes where this one stopped.
 */
package net.galtavan.sonic.tangled.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.galtavan.sonic.tangled.Tangled;
import net.galtavan.sonic.tangled.actors.LevelButton;
import net.galtavan.sonic.tangled.actors.PagedScrollPane;
import net.galtavan.sonic.tangled.actors.ScrollButton;
import net.galtavan.sonic.tangled.utils.Constants;

public class SelectLevelScreen extends AbstractScreen {

	// private

	private boolean backButtonPersist;

	private PagedScrollPane pagedScrollPane;
	private ScrollButton upScrollButton;
	private ScrollButton downScrollButton;

	private Group levelsGroup;

	private Image smallLinesImage;
	private Image bigLinesImage;

	private Group logoGroup;

	private Image logoSmallImage;

	private ImageButton backButton;

	private Image gradientImage;

	/**
	 * Duration in seconds shared by every enter and exit move. goToMenuScreen splits it into two
	 * halves for the gradient so that both exit chains end together.
	 */
	private float animationTime = 0.5f;

	/**
	 * Page the pane opens on in show. It is refreshed from the pane just before each screen
	 * switch.
	 */
	public int currentPage = 1;

	// constructor

	public SelectLevelScreen(Tangled game) {
		super(game);
	}

	// public functions

	@Override
	public void show() {
		super.show();

		Image logoBigImage = new Image(game.assets.get("logo_big.png",
				Texture.class));
		logoSmallImage = new Image(game.assets.get("logo_small.png",
				Texture.class));
		logoSmallImage.setPosition(109, 104);
		logoSmallImage.setOrigin(150, 150);
		// Starts from the rotation stored when the last screen was left, so the spin carries on
		// across screens. One full turn takes 15 seconds.
		logoSmallImage.setRotation(game.logoRotation);
		logoSmallImage.addAction(Actions.forever(Actions
				.rotateBy(-360, 15.0f)));

		logoGroup = new Group();
		// Transform must be on for the group's scale and origin to apply to its children when
		// drawn.
		logoGroup.setTransform(true);
		logoGroup.setPosition(650f, 1490f);
		logoGroup.setOrigin(512f / 2, 512f / 2);
		logoGroup.getChildren().addAll(logoBigImage, logoSmallImage);
		logoGroup.setScale(0.5f);

		backButton = new ImageButton(game.skins.getGuiSkin().getDrawable(
				"back_up"), game.skins.getGuiSkin().getDrawable("back_down"));
		if (backButtonPersist) {
			backButton.setPosition(30.0f, 1775.0f);
		} else {
			backButton.setPosition(30.0f, 1920.0f);
			backButton.addAction(Actions.moveTo(30.0f, 1775.0f, animationTime));
		}
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.sounds.playClickSound();
				goToMenuScreen();
			}
		});

		bigLinesImage = new Image(game.assets.get("lines-big.png",
				Texture.class));
		bigLinesImage.setPosition(0, 575);
		bigLinesImage.setVisible(false);

		gradientImage = new Image(game.assets.get("gradient.png",
				Texture.class));
		gradientImage.setPosition(-2000, 920);

		smallLinesImage = new Image(game.assets.get("lines-small.png",
				Texture.class));
		smallLinesImage.setPosition(0, 1510);

		stage.getActors().addAll(bigLinesImage, smallLinesImage,
				gradientImage, logoGroup, backButton);

		// Pages are stacked vertically, each 1080 high, so the container below is 17 × 1080 =
		// 18360 high. 17 pages of 9 buttons give 153 level buttons.
		int pageCount = 17;

		// Only slots 0 to 2 are written, one per column of the current row. Each button stays on
		// screen through its page, not through this array.
		final LevelButton[] levelButtons = new LevelButton[Constants.LEVELS_COUNT];
		Group allPages = new Group();

		Group[] pages = new Group[pageCount];

		int levelID = 0;
		// Pages are built from the highest y down, rows top first. So level 0 sits top-left of
		// page 16 (y 17280, button at 44, 732), level 8 is bottom-right of that page, and level 9
		// starts page 15.
		for (int k = pageCount - 1; k >= 0; k--) {
			pages[k] = new Group();
			pages[k].setName(String.valueOf(k));
			pages[k].setBounds(0, 0, 1080, 1080);
			pages[k].setPosition(0, k * 1080);
			// rows from top to bottom, buttons left to right
			for (int i = 2; i >= 0; i--) {
				for (int j = 0; j < 3; j++) {
					levelButtons[j] = new LevelButton(game, levelID);
					levelButtons[j].setPosition(j * 345f + 44, i * 344f + 44);

					pages[k].addActor(levelButtons[j]);

					// Only levels whose stored move count is above -1 get a click listener. The
					// others are drawn but ignore taps.
					if (game.settings.getLevelMoves(levelID) > -1) {
						// Copy taken because levelID keeps changing; the anonymous listener needs
						// this button's value and an effectively final variable.
						final int level = levelID;
						levelButtons[j].addListener(new ClickListener() {
							@Override
							public void clicked(InputEvent event, float x,
									float y) {
								game.sounds.playClickSound();
								game.level.setLevel(level);
								
								if(game.analytics != null) {
									// Analytics receives the level counted from 1, so level ID 0
									// is reported as "1".
									game.analytics.setLevel(String.valueOf(level + 1));
								}
								
								goToGameScreen();
							}
						});
					}

					levelID += 1;
				}
			}
			allPages.addActor(pages[k]);
		}

		allPages.setBounds(0, 0, 1080, 18360);

		upScrollButton = new ScrollButton(game.skins.getGuiSkin().getDrawable(
				"scroll-up_enabled_up"), game.skins.getGuiSkin().getDrawable(
				"scroll-up_disabled"), game.skins.getGuiSkin().getDrawable(
				"scroll-up_enabled_down"));
		// Starts below the screen and slides up to y 1421. hidePagedScrollPane sends it back to
		// this same start spot.
		upScrollButton.setPosition(363, -71);
		upScrollButton.addAction(Actions.moveTo(363, 1421, animationTime));
		upScrollButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.sounds.playClickSound();
				// pagedScrollPane is assigned later in show, but clicks only arrive after show
				// returns, so the field is set by then.
				pagedScrollPane.moveUp();
			}
		});
		stage.addActor(upScrollButton);

		downScrollButton = new ScrollButton(game.skins.getGuiSkin()
				.getDrawable("scroll-down_enabled_up"), game.skins.getGuiSkin()
				.getDrawable("scroll-down_disabled"), game.skins.getGuiSkin()
				.getDrawable("scroll-down_enabled_down"));
		downScrollButton.setPosition(363, -1262);
		downScrollButton.addAction(Actions.moveTo(363, 230, animationTime));
		downScrollButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.sounds.playClickSound();
				pagedScrollPane.moveDown();
			}
		});
		stage.addActor(downScrollButton);

		// Built after both scroll buttons because it takes them as arguments.
		pagedScrollPane = new PagedScrollPane(allPages, pageCount, upScrollButton,
				downScrollButton);
		pagedScrollPane.setSize(1080, 1080);
		pagedScrollPane.setPosition(0, 91);
		pagedScrollPane.setOverscroll(false, false);
		pagedScrollPane.setFlingTime(0.1f);
		// Restores the page saved when this screen was last left, or page 1 on the first visit.
		pagedScrollPane.setPage(currentPage);
		pagedScrollPane.updateVisualScroll();

		Image scrollPaneGradientTop = new Image(
				game.skins.getGuiSkin().getDrawable("gradient-top"));
		scrollPaneGradientTop.setPosition(0, 1142);
		Image scrollPaneGradientBottom = new Image(
				game.skins.getGuiSkin().getDrawable("gradient-bottom"));
		scrollPaneGradientBottom.setPosition(0, 90);

		levelsGroup = new Group();
		levelsGroup.addActor(pagedScrollPane);
		levelsGroup.getChildren().addAll(scrollPaneGradientTop,
				scrollPaneGradientBottom);
		// Starts 1492 units below its resting y of 230 and slides up over animationTime.
		levelsGroup.setPosition(0, -1262);
		levelsGroup.addAction(Actions.moveTo(0, 230, animationTime));

		stage.addActor(levelsGroup);


	}

	@Override
	public boolean keyDown(int keyCode) {
		// Always returns true, so every key press is reported as handled, even when it is neither
		// back nor escape.
		if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
			goToMenuScreen();
		}
		return true;
	}

	// private functions

	private void goToGameScreen() {
		logoGroup.addAction(Actions.parallel(
				Actions.scaleTo(0.24f, 0.24f, animationTime),
				Actions.moveTo(720, 1570, animationTime)));
		
		

		// The gradient sweeps in from x -2000, and only when it arrives does the Runnable save the
		// page and logo rotation and switch screens. The logo shrink above and the pane slide
		// below run during that same time.
		gradientImage.addAction(Actions.sequence(Actions.moveTo(0, 920,
				animationTime), Actions.run(new Runnable() {

			@Override
			public void run() {
				currentPage = pagedScrollPane.getCurrentPage();
				smallLinesImage.setVisible(false);
				gradientImage.setVisible(false);
				game.logoRotation = logoSmallImage.getRotation();
				game.gameScreen.setTopMenuPersist(false);
				game.setScreen(game.gameScreen);

			}
		})));

		hidePagedScrollPane();
	}

	private void hidePagedScrollPane() {

		// Sends the levels group and both scroll buttons back to the off-screen spots that show
		// started them from.
		levelsGroup.addAction(Actions.moveTo(0, -1262, animationTime));
		downScrollButton.addAction(Actions.moveTo(363, -1262, animationTime));
		upScrollButton.addAction(Actions.moveTo(363, -71, animationTime));
	}

	private void goToMenuScreen() {

		// The back button rises to its start height of 1920. Its Runnable, which runs after
		// animationTime, saves state and switches to the menu screen.
		backButton.addAction(Actions.sequence(Actions.moveTo(30, 1920,
				animationTime), Actions.run(new Runnable() {
			@Override
			public void run() {
				currentPage = pagedScrollPane.getCurrentPage();
				game.logoRotation = logoSmallImage.getRotation();
				game.setScreen(game.menuScreen);
			}
		})));

		// The gradient runs in two halves. It sweeps to x 0 in animationTime / 2, then jumps down
		// to y 570 while the big lines appear and the small ones hide, then slides off left in the
		// other half. It ends as the back button's chain switches screens.
		gradientImage.addAction(Actions.sequence(Actions.moveTo(0, 920,
				animationTime / 2), Actions.run(new Runnable() {

			@Override
			public void run() {
				gradientImage.setPosition(0, 570);
				bigLinesImage.setVisible(true);
				smallLinesImage.setVisible(false);
			}
		}), Actions.moveTo(-2000, 570, animationTime / 2)));

		logoGroup.addAction(Actions.parallel(
				Actions.moveTo(284, 701, animationTime),
				Actions.scaleTo(1f, 1f, animationTime)));

		hidePagedScrollPane();

	}

	/**
	 * Read only by the next call to show.
	 */
	public void setBackButtonPersist(boolean backButtonPersist) {
		this.backButtonPersist = backButtonPersist;
	}

}
