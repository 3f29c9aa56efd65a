package journeymap.client.ui.waypointmanager;

import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * Popup dialog for editing waypoint description text.
 *
 * <p>Shows a text box with Save/Cancel buttons.
 * The entered description is returned via the onClose callback.</p>
 */
public class DescriptionPopup extends PopupButtonScreen<String> {

	private static final int EDITOR_WIDTH = 200;
	private static final int EDITOR_HEIGHT = 90;
	private static final int CHARACTER_LIMIT = 256;

	private final String initialValue;
	private TextBox editBox;

	/**
	 * Construct prompt with an initial value.
	 *
	 * @param initialValue Initial description text for editing (may be null/empty)
	 */
	public DescriptionPopup(String initialValue) {
		super(new TranslationTextComponent("jm.waypoint.description.title"));
		// A null initial value becomes the empty string, so the text box and a later save never
		// see null.
		this.initialValue = initialValue == null ? "" : initialValue;
		// Installs a no-op callback so onClosed can always call it, even when the caller never
		// sets one.
		setOnClosed(s -> {});
	}

	@Override
	protected void func_231160_c_() {
		layout.defaultChildLayoutSetting().alignHorizontallyCenter();

		// Title
		layout.addChild(new WrappedTextWidget(this.field_230704_d_.func_230532_e_().func_240699_a_(TextFormatting.BOLD),
				this.field_230712_o_).setMaxWidth(EDITOR_WIDTH).setCentered(true));

		// Text box for editing description
		editBox = new TextBox(initialValue, field_230712_o_, EDITOR_WIDTH, EDITOR_HEIGHT);
		// The limit is set before the text is filled in, so any longer initial value is cut to 256
		// characters.
		editBox.func_146203_f(CHARACTER_LIMIT);
		editBox.func_146180_a(initialValue);

		layout.addChild(editBox);

		// Button row: Save and Cancel
		LinearLayout bottomButtons = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
		bottomButtons.addChild(new Button(field_230712_o_.func_238414_a_(new TranslationTextComponent("jm.waypoint.save")) + 20, 20,
				new TranslationTextComponent("jm.waypoint.save"), b -> save()));
		bottomButtons.addChild(new Button(field_230712_o_.func_238414_a_(DialogTexts.field_240633_d_) + 20, 20,
				DialogTexts.field_240633_d_, b -> super.func_231175_as__()));

		layout.addChild(bottomButtons);
		// Widgets are registered only after every child has been added, so each one reaches the
		// screen exactly once.
		layout.visitWidgets(this::func_230480_a_);
		this.repositionElements();

		// Auto-focus the edit box for immediate editing: it becomes the screen's focused child,
		// which typed keys go to.
		this.func_212928_a(this.editBox);
	}

	private void save() {
		// Save hands back the current text, which may be empty; Cancel skips this, so no new text
		// is passed on.
		this.setResponseAndClose(editBox.func_146179_b());
	}

	@Override
	public void setOnClosed(OnClose<String> onClose) {
		this.onClose = onClose;
	}

	@Override
	protected void onClosed() {
		// The callback runs before the screen closes; on Cancel it gets whatever response held
		// before.
		this.onClose.closed(response);
		super.func_231175_as__();
	}
}
