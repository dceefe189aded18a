/*
 * Hosts the note editor and note list fragments and turns menu choices into calls on both. New,
 * Save, Trash and pausing all save or change notes and then reselect row 0, which is treated as
 * the newest note. The activity opens its own database adapter in onCreate and closes it in
 * onDestroy.
 */
package com.zenrolor.notepad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class Notepad extends Activity {
	private NoteFragment mNoteFrag;
	private NotesDbAdapter mNotesDbAdapter;
	private NotesListFragment mNoteListFrag;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
       
        // create the instance for database adapter and open it
        mNotesDbAdapter  = new NotesDbAdapter(this);
        mNotesDbAdapter.open();
      
       	// Both fragments come from the layout set just above, so these lookups must follow
       	// setContentView.
       	mNoteFrag = (NoteFragment) getFragmentManager().findFragmentById(R.id.note_fragment);
       	mNoteListFrag = (NotesListFragment) getFragmentManager().findFragmentById(R.id.notes_list_fragment);
     }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.main_menu, menu);
	    return true;
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.newNote:
	        	// Pending edits are saved before the new row changes the list, so they are not
	        	// lost when the selection moves.
	        	mNoteFrag.saveNote();
	        	mNotesDbAdapter.createNote("New Note", "");
	        	mNoteListFrag.refreshList();
	        	// Loads the top row into the editor, where the new note is expected to appear.
	        	mNoteListFrag.selectPosition(0);
	            break;
	        case R.id.save:
	        	// Returns false when title and body still match what was loaded; the selection is
	        	// then left alone.
	        	boolean saved = mNoteFrag.saveNote();
	        	
	        	if(saved)
	        		mNoteListFrag.selectPosition(0);
	            break;
	        case R.id.send:
	        	// Shares the current title as subject and the body as text through the system
	        	// chooser.
	        	Intent sendIntent = new Intent(Intent.ACTION_SEND);
	        	sendIntent.putExtra(Intent.EXTRA_SUBJECT, mNoteFrag.getTitle());
	        	sendIntent.putExtra(Intent.EXTRA_TEXT, mNoteFrag.getBody());
	        	sendIntent.setType("text/plain");
	        	startActivity(Intent.createChooser(sendIntent, "Send to..."));
	            break;
	        case R.id.trash:
	        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	    builder.setTitle("Trash Note");
	    	    builder.setMessage("Are you sure you want to permanently trash note: " + mNoteFrag.getTitle());
	    	    // Deletion runs only when Trash is pressed. The dialog does not block, so this
	    	    // method returns before the choice is made.
	    	    builder.setPositiveButton("Trash", new DialogInterface.OnClickListener(){
	    	        @Override
	    	        public void onClick(DialogInterface dialog, int which) {
	    	            deleteNote();		
	    	        }	    	        
	    	    });
	    	    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
	    	        @Override
	    	        public void onClick(DialogInterface dialog, int which) {
	    	        	dialog.dismiss();		
	    	        }	    	        
	    	    });
	    	    Dialog dialog = builder.create();
	    	    dialog.show();
	            break;
	    }
	
	    // Every item is reported as handled, including ids the switch does not match.
	    return true;
	}
	
	/**
	 * Order matters: delete the row, refresh the cursor, which recreates a placeholder if the list
	 * empties, then load row 0 into the editor.
	 */
	public void deleteNote(){
		mNoteFrag.deleteNote();
        mNoteListFrag.refreshList();
        mNoteListFrag.selectPosition(0);
	}
	
	@Override
	protected void onPause() {
		// Saves before super.onPause so edits persist when the activity leaves the foreground. A
		// saved note moves to the top, so the top row is reselected, as Save does.
		if(mNoteFrag.saveNote())
			mNoteListFrag.selectPosition(0);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		mNotesDbAdapter.close();
		super.onDestroy();
	}
	
	/**
	 * Only portrait gives true; landscape and any other orientation give false.
	 */
	public boolean isVertical(){
		int orientation = getResources().getConfiguration().orientation;
		
		if(orientation == Configuration.ORIENTATION_PORTRAIT)
			return true;
		else
			return false;
	}
}
