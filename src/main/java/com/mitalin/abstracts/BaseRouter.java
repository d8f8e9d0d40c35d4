/*
 * Starts the activity named by getActivityClass from the stored context, with optional extras, a
 * MIME type or a request code.
 */
package com.mitalin.abstracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base router
 */
public abstract class BaseRouter implements MvpRouter {

    protected Context context;

    /**
     * Target of every navigate method; each one builds a fresh Intent for it.
     */
    public abstract Class<? extends BaseActivity> getActivityClass();

    public BaseRouter( Context context ){
        this.context = context;
    }

    public void navigate(Bundle bundle){
        Intent intent = new Intent( context, getActivityClass() );

        if( bundle != null  ){
            intent.putExtras( bundle );
        }

        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if( !( context instanceof Activity ) ){
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        }

        context.startActivity( intent );
    }

    public void navigateForResult(Bundle bundle, int requestCode){
        // Only an Activity can start another one for a result. Other contexts fall back to
        // navigate, so the request code is dropped and no result comes back.
        if( this.context instanceof Activity ){
            Intent intent = new Intent( this.context, getActivityClass() );

            if( bundle != null  ){
                intent.putExtras( bundle );
            }

            Activity activity = (Activity) this.context;
            activity.startActivityForResult( intent, requestCode );
        } else {
            this.navigate( bundle );
        }
    }

    public void navigateWithType(Bundle bundle, String type){
        Intent intent = new Intent( this.context, getActivityClass() );

        if( bundle != null  ){
            intent.putExtras( bundle );
        }

        // A null or empty type leaves the intent without one.
        if( type != null && !type.isEmpty() ){
            intent.setType( type );
        }

        if( !( this.context instanceof Activity ) ){
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        }

        this.context.startActivity( intent );
    }

    public void navigateWithTypeForResult(Bundle bundle, String type, int requestCode){
        // Same fallback as navigateForResult: without an Activity, navigateWithType runs and
        // requestCode is ignored.
        if( this.context instanceof Activity ){
            Intent intent = new Intent( this.context, getActivityClass() );

            if( bundle != null  ){
                intent.putExtras( bundle );
            }

            if( type != null && !type.isEmpty() ){
                intent.setType( type );
            }

            Activity activity = (Activity) this.context;
            activity.startActivityForResult( intent, requestCode );
        } else {
            this.navigateWithType( bundle, type );
        }
    }
}
