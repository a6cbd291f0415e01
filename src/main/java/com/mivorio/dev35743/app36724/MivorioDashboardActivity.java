package com.mivorio.dev35743.app36724;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.mivorio.widget.ScrollableDashboardLayout;
import com.markupartist.android.widget.ActionBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import junit.framework.Assert;

/**
 * Home screen. Each Button placed directly in the ScrollableDashboardLayout opens the
 * activity_classes entry at its child index.
 */
public class MivorioDashboardActivity extends Activity
    implements View.OnClickListener
{
    private boolean transitionEnabled = true;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
              
        setContentView(R.layout.mivorio_dashboard);
               
        //  On API level 10 and below, apply the slide transition when
        //  animations are enabled.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
        	if (transitionEnabled) {
        		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        	}        	
        }
        
        // Get a reference to the action bar to perform customisation.
        ActionBar actionBar = (ActionBar)findViewById(R.id.actionbar);
        if (actionBar != null) {  
	        actionBar.e(); 

	        actionBar.b(actionBar.h()
				.a(R.drawable.ic_title_home_default)
				.a((Intent)null));
	        
	        actionBar.c();
	        
	        actionBar.b();                
        }
    }
    
    @Override
	protected void onStart() {       
		super.onStart();             
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // This runs after super.onDestroy(). RootView must exist in the layout, or unbindDrawables
        // gets null and throws NullPointerException.
        unbindDrawables(findViewById(R.id.RootView));
        System.gc();        
    }
    
    /**
     * Unbind drawables to ensure that memory is freed when the parent activity
     * is destroyed.
     */
    private void unbindDrawables(View view) {
        // Clearing the callback drops the drawable's reference to its view. Children are unbound
        // before removeAllViews(), because after that getChildAt() no longer reaches them.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }
    
    @Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 is the version dialog opened from the about item. If package info can't be read,
		// null is returned and no dialog is built.
		switch(id) {
			case 0:
				try {
					return VersionDialogFactory.create(this);
				} catch (PackageManager.NameNotFoundException e) {
					return null;
				}
				
			default:
				return super.onCreateDialog(id);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.default_options_menu, menu);
	    return true;
	}
	   
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {		
		case R.id.actionbar_item_home:
			{	
				// Show a popup toast that informs the user they are already at home.   
				// Using a custom toast in order to calculate Y-position for the popup.
				
				// Calculate Y-position of the toast based on overall actionbar height and some arbitrary adjustment.
				int toastYOffset = (int) getResources().getDimension(R.dimen.actionbar_height) + 5; 
				// getDimension() returns pixels and the cast truncates, so a 48.7px bar gives an
				// offset of 53.
				Toast toast = Toast.makeText(this, R.string.dashboard_home_msg, Toast.LENGTH_LONG);				
				toast.setGravity(Gravity.TOP | Gravity.LEFT, 5, toastYOffset);
				toast.show();
			}
			break;
		case R.id.about:
			showDialog(0);
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;			
	    }
		return handled;		
	}
    
    @Override
	public void onClick(View view) {    	
    	String actualPackageName = this.getPackageName();
    	// Only Buttons whose direct parent is the dashboard layout launch anything. Other views
    	// are ignored.
    	if (view instanceof Button && view.getParent() instanceof ScrollableDashboardLayout) {
    		String[] titles = getResources().getStringArray(R.array.activity_titles);
    		String[] classNames = getResources().getStringArray(R.array.activity_classes);
    		ScrollableDashboardLayout dashboardLayoutView = (ScrollableDashboardLayout)findViewById(R.id.dashboard_layout);    		
    		int position = dashboardLayoutView.indexOfChild(view);
			try {   						
				boolean isValidArrayIndex = (position < classNames.length);
				// A failed assertion throws AssertionFailedError, which is an Error, so none of
				// the catch clauses below handle it.
				Assert.assertTrue("Calculated item position too large for number of items in activity_classes array.", isValidArrayIndex);
				if (position < classNames.length) {
					String className = classNames[position];
					// Entries are relative class names joined to the package name with a dot. If
					// the class is unknown or can't be instantiated or accessed, it is skipped
					// silently and the click does nothing.
					Class<?> classToLaunch = Class.forName(actualPackageName + "." + className);
					if (Activity.class.isAssignableFrom(classToLaunch)) {
						Intent launchIntent = new Intent(this, classToLaunch);
    			        // If the target is already on the stack, the activities above it are
    			        // finished instead of a second copy being stacked.
    			        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			        this.startActivity(launchIntent);
					}
					else {
    					// Non-Activity entries need an accessible no-argument constructor. Every
    					// declared method named runIntent is invoked with this activity, and
    					// exceptions thrown inside it are swallowed.
    					Object classInstance = classToLaunch.newInstance();    					
    					Method[] classMethods = classToLaunch.getDeclaredMethods();	    					
    					for(Method method : classMethods) {	    						
    						if(method.getName().equals("runIntent")) {	    							
    							try {
    								method.invoke(classInstance, this);
    							} catch (InvocationTargetException e) {
    								// Do nothing
    							}
    						}
    					}	    					
					}
				}
			}
			catch (ClassNotFoundException e) {    				
			}
			catch (InstantiationException e) {					
			}
			catch (IllegalAccessException e) {					
			}
    	}			
	}
    
    /**
     *  Creates an intent to launch the dashboard activity in a way that will
     *  clear the activity stack (so that the 'soft' back button doesn't step 
     *  through lots of recently launched activities before you get back to the dashboard).
     *  
     * @return Intent to launch the activity.
     */
    static public Intent createIntent(Context context) {
    	Intent launchIntent = new Intent(context, MivorioDashboardActivity.class);
    	launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	return launchIntent;
    }
}
