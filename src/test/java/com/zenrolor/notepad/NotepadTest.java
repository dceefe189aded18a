/*
 * Robolectric tests that drive the Notepad activity through options-menu clicks, list-item clicks
 * and editor text, then check the list order, checked row, editor title, dialogs and sent intents.
 * The fields hold the current activity and its list and are rebuilt by start(), so a test can
 * destroy the activity and start a new one on the same database file. Rows are expected newest
 * first, because the store orders by the updated time and then by _id, both descending.
 */
package com.zenrolor.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NotepadTest {
	private ActivityController<Notepad> mController;
	private Notepad mActivity;
	private ListView mList;

	@Before
	public void setUp() {
		start();
	}

	private void start() {
		// setup() takes the activity through create, start and resume, so the list and editor are
		// laid out and filled before any test step.
		mController = Robolectric.buildActivity(Notepad.class).setup();
		mActivity = mController.get();
		mList = (ListView) mActivity.findViewById(android.R.id.list);
	}

	/** Types into the editor, a moment after the last write so that times tell notes apart. */
	private void edit(String title, String body) throws InterruptedException {
		Thread.sleep(2);
		((EditText) mActivity.findViewById(R.id.title)).setText(title);
		((EditText) mActivity.findViewById(R.id.body)).setText(body);
	}

	private String editorTitle() {
		return ((EditText) mActivity.findViewById(R.id.title)).getText().toString();
	}

	private String row(int position, int viewId) {
		// Passing null as the recycled view makes the adapter build a fresh row, so the text comes
		// from the adapter's current cursor.
		return ((TextView) mList.getAdapter().getView(position, null, mList).findViewById(viewId)).getText().toString();
	}

	private void menu(int itemId) {
		shadowOf(mActivity).clickMenuItem(itemId);
	}

	private void click(int position) {
		// The row id comes from the adapter, so the click handler receives the id of the note at
		// that position.
		mList.performItemClick(null, position, mList.getItemIdAtPosition(position));
	}

	/** Notes C, B, A listed in that order, with C loaded. */
	private void threeNotes() throws InterruptedException {
		edit("A", "");
		menu(R.id.newNote);
		edit("B", "");
		menu(R.id.newNote);
		edit("C", "");
		// Save rather than New, so no fourth, empty note is added and C stays loaded at the top.
		menu(R.id.save);
	}

	@Test
	public void startsWithOneNewNoteLoaded() {
		assertEquals(1, mList.getCount());
		assertEquals("New Note", row(0, R.id.textView1));
		assertEquals(0, mList.getCheckedItemPosition());
		assertEquals("New Note", editorTitle());
		Menu menu = new RoboMenu(mActivity);
		assertTrue(mActivity.onCreateOptionsMenu(menu));
		assertEquals(4, menu.size());
		assertEquals("New", menu.findItem(R.id.newNote).getTitle());
		assertEquals("Trash", menu.findItem(R.id.trash).getTitle());

		final View editor = (View) mActivity.findViewById(R.id.body).getParent();
		final int[] ruled = {0};
		mActivity.getWindow().getDecorView().draw(new Canvas() {
			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
				// Only full-width horizontal lines that start at x 0 and lie within the editor's
				// height are counted as rules.
				if(startX == 0 && stopX == editor.getWidth() && startY == stopY && startY < editor.getHeight())
					ruled[0]++;
			}
		});
		// One rule per 100 pixels of height plus one; for example, a height of 450 gives 4 + 1 = 5
		// lines.
		assertEquals(editor.getHeight() / 100 + 1, ruled[0]);
	}

	@Test
	public void rowsShowTitleOrNoTitleAndWhenUpdated() throws InterruptedException {
		edit("", "body");
		menu(R.id.save);
		assertEquals("<No Title>", row(0, R.id.textView1));
		assertTrue(row(0, R.id.date).matches("Updated Today, \\d\\d:\\d\\d (AM|PM)"));

		// Month 0 is January, and 15:04 local time is shown as 03:04 PM.
		long old = new GregorianCalendar(2020, 0, 2, 15, 4).getTimeInMillis();
		// Flag 0 opens the adapter's file for reading and writing, so the backdated time is
		// visible to the activity's next query.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(mActivity.getDatabasePath("notes.db").getPath(), null, 0);
		db.execSQL("UPDATE notes SET updated = ?", new Object[] {old});
		db.close();
		// New reloads the list, so the backdated note is read again and sits under the new note at
		// position 1.
		menu(R.id.newNote);
		assertEquals("Updated Jan 2, 2020, 03:04 PM", row(1, R.id.date));
		assertEquals("New Note", row(0, R.id.textView1));
	}

	@Test
	public void saveWritesAChangedNoteToTheTop() throws InterruptedException {
		threeNotes();
		click(2);
		// The body has more than 20 characters, so the expected title is its first 20 characters,
		// "A body longer than t", followed by "...".
		edit("New Note", "A body longer than twenty");
		// The old cursor is kept so the test can check that save closes it when the list is
		// requeried.
		Cursor listed = ((CursorAdapter) mList.getAdapter()).getCursor();
		menu(R.id.save);
		assertTrue(listed.isClosed());
		assertEquals("A body longer than t...", row(0, R.id.textView1));
		assertEquals(0, mList.getCheckedItemPosition());
		assertEquals("A body longer than t...", editorTitle());

		// Saving B with no edits leaves it at position 2, and saveNote is expected to report false
		// for it.
		click(2);
		menu(R.id.save);
		assertEquals("B", row(2, R.id.textView1));
		assertEquals("B", editorTitle());
		NoteFragment note = (NoteFragment) mActivity.getFragmentManager().findFragmentById(R.id.note_fragment);
		assertFalse(note.saveNote());
	}

	@Test
	public void shortBodyBecomesTheWholeTitle() throws InterruptedException {
		edit("New Note", "milk");
		menu(R.id.save);
		assertEquals("milk", row(0, R.id.textView1));
	}

	@Test
	public void newNoteSavesTheNoteLeftAndLoadsANewOne() throws InterruptedException {
		edit("Groceries", "milk");
		menu(R.id.newNote);
		assertEquals(2, mList.getCount());
		assertEquals("New Note", row(0, R.id.textView1));
		assertEquals("Groceries", row(1, R.id.textView1));
		assertEquals(0, mList.getCheckedItemPosition());
		assertEquals("New Note", editorTitle());
	}

	@Test
	public void selectSavesEditsAndLoadsTheClickedNote() throws InterruptedException {
		threeNotes();
		click(2);
		assertEquals("A", editorTitle());
		edit("A2", "");
		// The click saves A2 first, which moves it to the top; B, clicked at position 1, then sits
		// at position 2 and stays checked.
		click(1);
		assertEquals("A2", row(0, R.id.textView1));
		assertEquals("B", editorTitle());
		assertEquals(2, mList.getCheckedItemPosition());

		// Position 1 is now C, because A2 moved above it.
		click(1);
		edit("C2", "");
		click(2);
		assertEquals("C2", row(0, R.id.textView1));
		assertEquals("B", editorTitle());
		assertEquals(2, mList.getCheckedItemPosition());

		edit("B2", "");
		// Clicking the note that is already loaded still saves it, so B2 moves to position 0.
		click(2);
		assertEquals("B2", row(0, R.id.textView1));
		assertEquals("B2", editorTitle());
		assertEquals(0, mList.getCheckedItemPosition());
	}

	@Test
	public void sendSharesTitleAndBody() throws InterruptedException {
		edit("Groceries", "milk");
		menu(R.id.send);
		Intent chooser = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Groceries", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("milk", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private void trash(int button) {
		menu(R.id.trash);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Trash Note", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith(": " + editorTitle()));
		dialog.getButton(button).performClick();
		// Running the main looper lets the work queued by the dialog button, such as the delete
		// and the reload, finish before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void trashDeletesAfterAskingAndNeverLeavesTheListEmpty() throws InterruptedException {
		edit("A", "");
		menu(R.id.newNote);
		trash(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, mList.getCount());

		trash(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, mList.getCount());
		assertEquals("A", editorTitle());

		// Trashing the only note leaves a fresh New Note, so the list always keeps at least one
		// row.
		trash(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, mList.getCount());
		assertEquals("New Note", row(0, R.id.textView1));
		assertEquals("New Note", editorTitle());
	}

	@Test
	public void pauseSavesEditsThatAreListedOnTheNextStart() throws InterruptedException {
		menu(R.id.newNote);
		click(1);
		edit("Kept", "over a pause");
		// The pause saves the edits, and the resume lists Kept at the top and checks it.
		mController.pause().resume();
		assertEquals(0, mList.getCheckedItemPosition());
		edit("Kept", "over a restart");
		// Loading the other note saves the second edit before the restart.
		click(1);
		assertEquals("New Note", editorTitle());
		mController.pause().stop().destroy();
		// A new activity reads the same database, so the saved note comes first and is loaded.
		start();
		assertEquals(2, mList.getCount());
		assertEquals("Kept", row(0, R.id.textView1));
		assertEquals("Kept", editorTitle());
	}

	@Test
	public void portraitIsVertical() {
		assertTrue(mActivity.isVertical());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeIsNotVertical() {
		assertFalse(mActivity.isVertical());
	}
}
