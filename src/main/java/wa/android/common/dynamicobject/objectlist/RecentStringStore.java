/*
 * Keeps up to five strings, most recent first, in a fixed array; size counts the filled slots from
 * index 0. pushRecent adds at the front, setItems replaces the contents, and toList, toArray and
 * getLatest read only the filled part. saveToFile serializes a given object to a private app file
 * named from the object name, user id and cmp, and loadFromFile reads such a file back as a String
 * array, returning null when it cannot.
 */
package wa.android.common.dynamicobject.objectlist;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class RecentStringStore {
	private String[] items;
	private int size;
	private Context context;
	private int capacity = 5;
	private final String fileExtension = ".txt";
	
	public RecentStringStore ( Context context )
	{
		items = new String[capacity];
		this.context = context;
	}
	
	/**
	 * Shifts the filled entries one slot right and puts the new item at index 0; duplicates are
	 * not checked. When full, the shift starts at size - 2, so the last entry is overwritten: with
	 * e,d,c,b,a stored, pushing f gives f,e,d,c,b and size stays 5.
	 */
	public void pushRecent( String item )
	{
		if ( size >= capacity )
		{
			// full: the oldest entry is dropped
			for ( int i =  size - 2; i >= 0; i-- )
				items[ i + 1 ] = items[ i ];
		}
		else
		{
			for ( int i = size - 1; i >= 0; i-- )
				items[ i + 1 ] = items[ i ];
			
			size++;
		}
		
		items[0] = item;
	}
	
	/**
	 * Resets size first, so a null argument leaves the store empty; otherwise pItems is copied
	 * from index 0 and size ends equal to pItems.length.
	 */
	public void setItems( String[] pItems )
	{
		size = 0;
		if ( pItems != null )
		{
			for ( int i = 0; i < pItems.length; i++ )
			{
				items[i] = pItems[i];
				size++;
			}
		}
	}
	
	public List<String> toList()
	{
		List<String> ret = new ArrayList<String>();
		
		for ( int i = 0; i < size; i++ )
		{
			ret.add(items[i]);
		}
		
		return ret;
	}
	
	public String getLatest()
	{
		if ( size >= 1 )
		{
			return items[0];
		}
		else
		{
			return null;
		}
	}
	
	public String[] toArray()
	{
		String[] ret = new String[size];
		
		for ( int i = 0; i < size; i++ )
		{
			ret[i] = items[i];
		}
		
		return ret;
	}

	public void saveToFile(String userid2, String cmp, String objectName,
			Object items2) {
		FileOutputStream fileOutputStream = null;
		ObjectOutputStream objectOutputStream = null;
		System.out.println(objectName);
		try {
			// MODE_PRIVATE replaces any earlier file of the same name; objectName list, user u1
			// and cmp c1 give list_u1_c1.txt.
			fileOutputStream = 
					this.context.openFileOutput(objectName + "_" + userid2 + "_" + cmp  + fileExtension, Context.MODE_PRIVATE);
			objectOutputStream = new ObjectOutputStream(fileOutputStream);
			
			objectOutputStream.writeObject( items2 );
			
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally
		{
			try {
				if ( fileOutputStream != null )
				{
				fileOutputStream.close();
				}
				
				if ( objectOutputStream != null )
				{
					objectOutputStream.flush();
					objectOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}		
		}
	}
	
	public String[] loadFromFile( String userId, String cmp, String objectName )
	{
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		String[] ret = null;
		System.out.println(objectName);
		try {
			// Uses the same name pattern as saveToFile, so all three keys must match for the saved
			// data to be found.
			fis = this.context.openFileInput(objectName + "_" + userId + "_" + cmp +
					fileExtension);
			ois = new ObjectInputStream(fis);
			ret = (String[])ois.readObject();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		finally {
			try {
				if ( fis != null )
				{
					fis.close();
				}
				
				if ( ois != null )
				{
					ois.close();
				}
			} catch (IOException e) {
				// close failures are ignored
			}
		}
		
		return ret;
	}
}
