package com.zenrolor.notepad;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class NoteFragment extends Fragment {
	private EditText mTitleView;
	private EditText mBodyView;
	private View mContentView;
	private NotesDbAdapter mDbHelper;
	private long mId;
	private String mInitialBody;
	private String mInitialTitle;
	private NotesListFragment notesListFrag;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    
	    // saveNote refreshes this list after every update, so the list fragment must already exist
	    // in the activity's layout.
	    notesListFrag = (NotesListFragment) getFragmentManager().findFragmentById(R.id.notes_list_fragment);
		
		mDbHelper = new NotesDbAdapter(getActivity());
		mDbHelper.open();
	}
	
	@Override
	public void onDestroy() {
		mDbHelper.close();
		super.onDestroy();
	}
	
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
		 
		mContentView = inflater.inflate(R.layout.note_fragment, null);
		
		mTitleView = (EditText) mContentView.findViewById(R.id.title);
	    mBodyView = (EditText) mContentView.findViewById(R.id.body);
	        
	    return mContentView;
	}
	    
	/**
	 * Stores the loaded values as the baseline that saveNote compares against.
	 */
	public void setNote(String noteTitle, String noteBody, long noteID){
		mInitialBody = noteBody;
		mInitialTitle = noteTitle;
		mId = noteID;
		
		mTitleView.setText(noteTitle);
		mBodyView.setText("");
	    mBodyView.append(noteBody);
	    
	}
	
	/**
	 * Returns true only when the title or body differs from the last loaded or saved values. The
	 * baseline moves even when mId is -1, and in that case nothing is written.
	 */
	public boolean saveNote(){
		boolean saved = false;
		
		// only save if the note has been modified in some way
		if(!mTitleView.getText().toString().equals(mInitialTitle) ||
				!mBodyView.getText().toString().equals(mInitialBody)){
			
			// save the body that is already there
			mInitialBody = mBodyView.getText().toString();
			mInitialTitle = mTitleView.getText().toString();
			
			// get the title of the note to store in database
			String title = mTitleView.getText().toString();
			
			// A title left at the default is replaced by the body. A body over 20 characters is
			// cut to 20 and gets "...", so a 25-character body gives a 23-character title.
			if(title.equals("New Note")){
				title = mBodyView.getText().toString();
				
				if(title.length() > 20){
					// get first 20 characters of body
					title = title.substring(0, 20) + "...";
				}
			}
			
			// update if a new note has already been created --> if there is a valid id
			if(mId != -1){
				mDbHelper.updateNote(mId, title, mBodyView.getText().toString());
				notesListFrag.refreshList();
			}
			saved = true;
		}
		return saved;
	}
	
	public void deleteNote(){
		// delete the note if it has already been added
		if(mId != -1){
			mDbHelper.deleteNote(mId);
		}
	}
	
	public long getNoteId(){
		return mId;
	}
	
	public String getTitle(){
		return mTitleView.getText().toString();
	}

	public String getBody() {
		return mBodyView.getText().toString();
	}

}
