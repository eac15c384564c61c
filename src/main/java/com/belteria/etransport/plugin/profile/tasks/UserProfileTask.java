package com.belteria.etransport.plugin.profile.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.belteria.etransport.plugin.profile.bl.UserProfileBL;
import com.belteria.etransport.plugin.profile.bo.CityResponseBO;
import com.belteria.etransport.plugin.profile.bo.CountryResponseBO;
import com.belteria.etransport.plugin.profile.bo.GetUserProfileBO;
import com.belteria.etransport.plugin.profile.bo.RequestBO;
import com.belteria.etransport.plugin.profile.bo.ResponseCallback;
import com.belteria.etransport.plugin.profile.bo.SaveUserProfileResponseBO;
import com.belteria.etransport.plugin.profile.utils.MyProgressDialog;

/**
 * Runs the four profile calls to UserProfileBL on AsyncTask background threads and reports results
 * to one ResponseCallback. All tasks share one progress dialog, so if two overlap, the first to
 * finish dismisses it while the other still runs.
 */
public class UserProfileTask {
    // Progress dialog to show before AsyncTask start
    private MyProgressDialog mProgressDialog;

    // Context for use
    private Context mContext;

    private ResponseCallback mCallback;

    /**
     * The same context backs the progress dialog and every business-layer call, so it must be able
     * to show a dialog, such as an Activity.
     */
    public UserProfileTask(Context pContext, ResponseCallback pCallback) {
        this.mProgressDialog = new MyProgressDialog(pContext);

        this.mContext = pContext;

        this.mCallback = pCallback;
    }

    /**
     * This method call AsyncTask to get list of countries.
     */
    public void executeGetCountriesListTask(RequestBO pRequestBO) {
        // A new task object is made for each call because an AsyncTask instance can only be
        // executed once. Call it from the main thread.
        new GetCountriesListTask(pRequestBO).execute();
    }

    /**
     * This method call AsyncTask to get list of cities.
     */
    public void executeGetCitiesListTask(RequestBO pRequestBO) {
        new GetCitiesListTask(pRequestBO).execute();
    }

    /**
     * This method call AsyncTask to save User Profile.
     */
    public void executeSaveUserProfileTask(RequestBO pRequestBO) {
        new SaveUserProfileTask(pRequestBO).execute();
    }

    /**
     * This method call AsyncTask to get User Profile.
     */
    public void executeGetUserProfileTask(RequestBO pRequestBO) {
        new GetUserProfileTask(pRequestBO).execute();
    }

    /**
     * Fetches the city list. The three sibling tasks follow the same order: show the dialog,
     * fetch, dismiss the dialog, then call back.
     */
    public class GetCitiesListTask extends AsyncTask<Void,Void,CityResponseBO> {

        private RequestBO mRequestBO;

        // Message of the exception that made the call fail, if any
        private String mErrorMsg;

        public GetCitiesListTask(RequestBO pRequestBO) {
            this.mRequestBO = pRequestBO;
        }

        /**
         * This runs on the main thread before doInBackground, so the dialog is visible before the
         * request starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //start progress dialog
            mProgressDialog.show();
        }

        @Override
        protected CityResponseBO doInBackground(Void... params) {
            // Any exception from the business layer is turned into null and its message is kept
            // for onFailure, so doInBackground never throws.
            CityResponseBO response = null;
            try {
                // call method in business layer to get the list of cities
                response = UserProfileBL.getCitiesList(mContext, mRequestBO);

            } catch (Exception e) {
                response = null;
                mErrorMsg = e.getMessage();
            }

            // return response object of cities list
            return response;
        }

        @Override
        protected void onPostExecute(CityResponseBO responseObject) {
            super.onPostExecute(responseObject);

            // dismiss progress dialog bar
            mProgressDialog.dismiss();

            // The dialog is dismissed before this check, so it closes on failure too. A failed
            // fetch reaches onFailure with the exception's message instead of onSuccess.
            if (responseObject != null) {
                // pass response object through interface to onSuccess method
                mCallback.onSuccess(responseObject);
            } else if (mErrorMsg != null) {
                // pass the failure message through interface to onFailure method
                mCallback.onFailure(mErrorMsg);
            }
        }
    }

    public class GetCountriesListTask extends AsyncTask<Void,Void,CountryResponseBO> {
        private RequestBO mRequestBO;
        private String mErrorMsg;

        public GetCountriesListTask(RequestBO pRequestBO) {
            this.mRequestBO = pRequestBO;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //start progress dialog
            mProgressDialog.show();
        }

        @Override
        protected CountryResponseBO doInBackground(Void... params) {
            CountryResponseBO response = null;
            try {
                // call method in business layer to get the list of countries
                response = UserProfileBL.getCountriesList(mContext, mRequestBO);

            } catch (Exception e) {
                response = null;
                mErrorMsg = e.getMessage();
            }

            // return response object of countries list
            return response;
        }

        @Override
        protected void onPostExecute(CountryResponseBO responseObject) {
            super.onPostExecute(responseObject);

            // dismiss progress dialog bar
            mProgressDialog.dismiss();

            if (responseObject != null) {
                // pass response object through interface to onSuccess method
                mCallback.onSuccess(responseObject);
            } else if (mErrorMsg != null) {
                // pass the failure message through interface to onFailure method
                mCallback.onFailure(mErrorMsg);
            }
        }
    }

    public class GetUserProfileTask extends AsyncTask<Void,Void,GetUserProfileBO> {
        private RequestBO mRequestBO;
        private String mErrorMsg;

        public GetUserProfileTask(RequestBO pRequestBO) {
            this.mRequestBO = pRequestBO;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //start progress dialog
            mProgressDialog.show();
        }

        @Override
        protected GetUserProfileBO doInBackground(Void... params) {
            GetUserProfileBO response = null;
            try {
                // call method in business layer to get the user profile
                response = UserProfileBL.getUserProfile(mContext, mRequestBO);

            } catch (Exception e) {
                response = null;
                mErrorMsg = e.getMessage();
            }

            // return response object of user profile
            return response;
        }

        @Override
        protected void onPostExecute(GetUserProfileBO responseObject) {
            super.onPostExecute(responseObject);

            // dismiss progress dialog bar
            mProgressDialog.dismiss();

            if (responseObject != null) {
                // pass response object through interface to onSuccess method
                mCallback.onSuccess(responseObject);
            } else if (mErrorMsg != null) {
                // pass the failure message through interface to onFailure method
                mCallback.onFailure(mErrorMsg);
            }
        }
    }

    public class SaveUserProfileTask extends AsyncTask<Void,Void,SaveUserProfileResponseBO> {
        private RequestBO mRequestBO;
        private String mErrorMsg;

        public SaveUserProfileTask(RequestBO pRequestBO) {
            this.mRequestBO = pRequestBO;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //start progress dialog
            mProgressDialog.show();
        }

        @Override
        protected SaveUserProfileResponseBO doInBackground(Void... params) {
            SaveUserProfileResponseBO response = null;
            try {
                // call method in business layer to save the user profile
                response = UserProfileBL.saveUserProfile(mContext, mRequestBO);

            } catch (Exception e) {
                response = null;
                mErrorMsg = e.getMessage();
            }

            // return response object of saving the user profile
            return response;
        }

        @Override
        protected void onPostExecute(SaveUserProfileResponseBO responseObject) {
            super.onPostExecute(responseObject);

            // dismiss progress dialog bar
            mProgressDialog.dismiss();

            // As with the other tasks, a failed save closes the dialog and reaches onFailure.
            if (responseObject != null) {
                // pass response object through interface to onSuccess method
                mCallback.onSuccess(responseObject);
            } else if (mErrorMsg != null) {
                // pass the failure message through interface to onFailure method
                mCallback.onFailure(mErrorMsg);
            }
        }
    }
}
