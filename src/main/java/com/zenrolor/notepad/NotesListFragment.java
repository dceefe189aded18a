/*
 * Lists every note in single-choice mode, showing each row's title and last-updated time, and
 * loads the checked row into the editor fragment. A private database adapter is opened in
 * onActivityCreated, where fillData builds the adapter and refreshList swaps in a fresh cursor.
 * mPosition tracks which row is being edited, so clicks can allow for a saved note moving to the
 * top. The list is never left empty, because refreshList inserts a placeholder note.
 */
package com.zenrolor.notepad;

import android.app.ListFragment;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotesListFragment extends ListFragment{
	private NotesAdapter notesAdapter;
	private NotesDbAdapter mDbHelper;
	/**
	 * The _id of the note last loaded into the editor; set in updateNoteFragment.
	 */
	private long id = -1;
	private NoteFragment mNoteFrag;
	/**
	 * Index of the row whose note is in the editor.
	 */
	private int mPosition;
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
    	// The list view exists only once the fragment's view is created, so the setup happens
    	// here.
    	ListView lv = this.getListView();
		lv.setBackgroundResource(R.color.light_gray);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	     lv.setCacheColorHint(Color.TRANSPARENT);
		 
		 mDbHelper = new NotesDbAdapter(getActivity());
		 mDbHelper.open();
		 
		 // fillData must come first, since it supplies the cursor that selectPosition reads.
		 fillData();
		 
		 selectPosition(0);
    } 

	@Override
	public void onDestroy() {
		mDbHelper.close();
		super.onDestroy();
	}

	private void fillData() {
		// The adapter starts with no cursor; refreshList fills it before the adapter is attached.
		notesAdapter = new NotesAdapter(getActivity(), null);
		refreshList();
		this.setListAdapter(notesAdapter);
	}
	
	public void selectPosition(int position){
    	ListView lv = getListView();
    	
    	// Out-of-range positions are ignored. With 3 rows, position 3 leaves the selection and the
    	// editor unchanged.
    	if(lv.getCount() > position){
    		mPosition = position;
    		lv.setItemChecked(position, true);
    		updateNoteFragment(position);
    	}
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// mNoteFrag was set by the selectPosition(0) call in onActivityCreated, which always finds
		// a row.
		boolean saved = mNoteFrag.saveNote();
		
		// a saved note moves to the top, shifting the notes above it down by one
		if(saved && mPosition >= position){
			// Example: editing row 5 and clicking row 2 moves the saved note to row 0, so the
			// clicked note is now at row 3. Clicking the edited row itself finds it at row 0.
			selectPosition(mPosition == position ? 0 : position + 1);
		}
		else{
			// Reached when nothing was saved, or when the clicked row lies below the edited one,
			// so its index did not shift.
			super.onListItemClick(l, v, position, id);
			updateNoteFragment(position);
			mPosition = position;
		}
	 }
	
	public void refreshList(){
		Cursor newCursor = mDbHelper.fetchAllNotes();
		// changeCursor closes the previous cursor, so only one cursor stays open.
		notesAdapter.changeCursor(newCursor);
		
		// On an empty table, a placeholder is inserted and the method recurses once; the second
		// fetch returns one row and stops.
		if(newCursor.getCount() == 0) {
			mDbHelper.createNote("New Note", "");
			refreshList();
		}
	}
	
	private void updateNoteFragment(int position){
		// The editor fragment is looked up on each load, which is what first sets mNoteFrag.
		mNoteFrag = (NoteFragment) getFragmentManager().findFragmentById(R.id.note_fragment);
		Cursor c = notesAdapter.getCursor();
		// The caller must pass a valid index; selectPosition checks the range.
		c.moveToPosition(position);
		
		id = c.getLong(c.getColumnIndexOrThrow("_id"));
		String title = c.getString(c.getColumnIndexOrThrow("title"));
	    String body = c.getString(c.getColumnIndexOrThrow("body"));
	    mNoteFrag.setNote(title, body, id);
	}
	
	public class NotesAdapter extends CursorAdapter{	
		
		public NotesAdapter(Context context, Cursor c){
			super(context, c);
		}
		
		
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			TextView tv =(TextView) view.findViewById(R.id.textView1);
			TextView dateView = (TextView) view.findViewById(R.id.date);
			String title = cursor.getString(cursor.getColumnIndex("title"));
			// The updated column is read as epoch milliseconds.
			long date = cursor.getLong(cursor.getColumnIndex("updated"));
			// check if the note was updated today
			Date updatedDate = new Date(date);
			
			// date format
			SimpleDateFormat dformat = new SimpleDateFormat("MMM d, yyyy, hh:mm aaa");
			SimpleDateFormat tformat = new SimpleDateFormat("hh:mm aaa");
			
			Date today = new Date();
			// Compares year, month and day in the default time zone. A note edited yesterday at
			// the same hour shows the full date.
			if(updatedDate.getYear() == today.getYear() && updatedDate.getMonth() == today.getMonth()
					&& updatedDate.getDate() == today.getDate()){
				dateView.setText("Updated Today, " + tformat.format(updatedDate));
			}
			else
				dateView.setText("Updated " + dformat.format(updatedDate));
			
			// sets title and checks if title is empty
			if(TextUtils.isEmpty(title)){
				// Both null and empty titles show the placeholder.
				tv.setText("<No Title>");
			}
			else
				tv.setText(title);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// inflate the layout for each row
			View v = getActivity().getLayoutInflater().inflate(R.layout.note_title_item, null);
			return v;
		}
    }
}
