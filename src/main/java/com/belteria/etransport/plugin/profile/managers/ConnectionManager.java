package com.belteria.etransport.plugin.profile.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.belteria.etransport.plugin.profile.R;
import com.belteria.etransport.plugin.profile.constants.CentralConstants.ServerConstants;
import com.belteria.etransport.plugin.profile.constants.CentralConstants.ServerResponseValues;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * ConnectionManager is used to make connections with server using many of APIs in order to fetch and store data remotely, does all http or https requests.
 */
public class ConnectionManager {

	/**
	 * One shared instance holds responseStatus and statusMsg. Each request overwrites them, so
	 * they describe only the most recent call.
	 */
	private static ConnectionManager instance = null; 
	private int responseStatus;
	private String statusMsg;

	public static ConnectionManager getInstance() { 
		if (instance == null) 
			instance = new ConnectionManager();
		return instance;
	}

	/**
	 * Returns the responseStatus value.
	 * 
	 * @return the responseStatus
	 */
	public int getResponseStatus() {
		return responseStatus;
	}

	/**
	 * Sets the responseStatus value.
	 * 
	 * @param responseStatus the responseStatus to set
	 */
	public void setResponseStatus(int responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}
	
	/**
	 * Checks whether network, server is reachable or not.
	 * 
	 * @param context Context of the calling class.
	 * @return <b>true</b> if currently connected to the Internet. <br>
	 *         <b>false</b> if currently not connected to the Internet.
	 */
	public boolean isNetworkAvailable(Context context) {
		// Returns true as soon as any network of any type reports CONNECTED. Returns false if the
		// service or its network list is unavailable.
		boolean networkAvailable = false;
		// check Internet connectivity
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] networkInfo = connectivityManager
					.getAllNetworkInfo();
			if (networkInfo != null) {
				for (int counter = 0; counter < networkInfo.length; counter++) {
					if (networkInfo[counter].getState() == State.CONNECTED) {
						networkAvailable = true;
						return networkAvailable;
					}
				}
			}
		}
		return networkAvailable;
	}

	/**
	 * This method makes HTTP Connections with the server.
	 * 
	 * @param boolean bDoOutput
	 * @param String pURL
	 * @param String pRequestBody
	 * @param String pMethod
	 * @param Context context
	 * 
	 * @return String
	 * @throws ETException
	 */
	@SuppressWarnings("deprecation")
	public String httpRequest(boolean bDoOutput, String pURL, String pRequestBody, String pMethod, Context context) throws ETException {
		StringBuffer jsonResponse= new StringBuffer(100);

		try {
			
			URL url = new URL(pURL); //URL Declaration
			
			// Open the connection to the URL
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			// Both limits are 70000 ms, i.e. 70 seconds for connecting and 70 seconds for reading.
			urlConn.setConnectTimeout(70000);
			urlConn.setReadTimeout(70000);
			urlConn.setRequestMethod(pMethod);
			urlConn.setRequestProperty("Content-type","application/text;charset=UTF-8");
			urlConn.setDoInput(true);
			urlConn.setDoOutput(bDoOutput);
			urlConn.setUseCaches(false);
			
			// getOutputStream requires doOutput to be true, so a caller passing a body must also
			// pass bDoOutput true.
			if(pRequestBody!=null){
				OutputStreamWriter out = new OutputStreamWriter(urlConn.getOutputStream());
				out.write(pRequestBody);
				out.close();				
			}
			
			// Sends the request if it has not been sent yet and blocks until the status line
			// arrives.
			int returnStatus = urlConn.getResponseCode();
			
			// Reading the header is wrapped so that a failure there cannot stop the status from
			// being recorded.
			try {
				setStatusMsg(urlConn.getHeaderField(ServerResponseValues.RESPONSE_ERROR_MESSAGE));
			} catch (Exception e) {
			}
			
			// The status must be stored before handleExceptions runs, because that method reads it
			// back from the shared instance.
			setResponseStatus(returnStatus);
			
			if (returnStatus == ServerConstants.StatusResponseCodes.STATUS_OK) {
				String line;
				BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(),"UTF-8"));
				// readLine drops line breaks, so a multi-line body is joined into one line.
				while ((line = reader.readLine()) != null) {
					jsonResponse = jsonResponse.append(line);
				}	
				urlConn.disconnect();
			} else {
				urlConn.disconnect();
				// handleExceptions always throws, so the return below is reached only after a 200.
				handleExceptions(context, pMethod, pURL, pRequestBody, jsonResponse);
			}
		} catch (IOException e) {
			// Every IOException, including timeouts and MalformedURLException, becomes the
			// no-network message.
			throw new ETException(context.getResources().getString(R.string.txt_error_no_network));
		}
		return jsonResponse.toString();
	}

	/**
	 * This method makes HTTPS Connections with the server.
	 * 
	 * @param boolean bDoOutput
	 * @param String pURL
	 * @param String pRequestBody
	 * @param String pMethod
	 * @param Context context
	 * 
	 * @return String
	 * @throws ETException
	 */
	public String httpsRequest(boolean bDoOutput, String pURL, String pRequestBody, String pMethod, Context context) throws ETException {
		StringBuffer jsonResponse= new StringBuffer(100);
		
		try {
			
			URL url = new URL(pURL); // URL Declaration
			
			// Open the connection to the URL
			HttpsURLConnection httpCon = (HttpsURLConnection) url.openConnection();
		    // Must be set before getOutputStream is called for the POST body.
		    httpCon.setDoOutput(bDoOutput);
			
			httpCon.setConnectTimeout(70000);
			httpCon.setReadTimeout(70000);
			
			httpCon.setRequestMethod(pMethod);
			httpCon.setRequestProperty("Content-type","text/plain;charset=UTF-8");
			
			if(pRequestBody!=null){

				OutputStreamWriter out = new OutputStreamWriter(httpCon.getOutputStream());
				out.write(pRequestBody);
				out.close();
				
			}
			
			int returnStatus = httpCon.getResponseCode();
			
			try {
				setStatusMsg(httpCon.getHeaderField(ServerResponseValues.RESPONSE_ERROR_MESSAGE));
			} catch (Exception e) {
			}
			
			setResponseStatus(returnStatus);
			
			if (returnStatus == ServerConstants.StatusResponseCodes.STATUS_OK) {
				String line;
				BufferedReader reader = new BufferedReader(new InputStreamReader(httpCon.getInputStream(),"UTF-8"));
				while ((line = reader.readLine()) != null) {
					jsonResponse = jsonResponse.append(line);
				}	
				httpCon.disconnect();
			}else{
				httpCon.disconnect();
				// For HTTPS, a non-empty error header takes priority over every status-specific
				// message. handleExceptions therefore only sees responses without that header.
				if(getStatusMsg()!=null && !getStatusMsg().isEmpty()){
					throw new ETException(ConnectionManager.getInstance().getStatusMsg());
				}else{
					handleExceptions(context, pMethod, pURL, pRequestBody, jsonResponse);
				}
			}
		} catch (IOException e) {
			throw new ETException(context.getResources().getString(R.string.txt_error_no_network));
		}
		return jsonResponse.toString();
	}

	/**
	 * Maps the stored status to a localized message and always throws. 409 and 500 prefer the
	 * header text. Any unlisted code, including 101 to 104, gives the unexpected-error text.
	 */
	private void handleExceptions(Context context, String pMethod, String pURL, String pRequestBody, StringBuffer jsonResponse) throws ETException {
		int responseStatus = ConnectionManager.getInstance().getResponseStatus();
		switch (responseStatus) {
		case ServerConstants.StatusResponseCodes.STATUS_BAD_REQUEST:
			throw new ETException(context.getResources().getString(R.string.bad_request));
		case ServerConstants.StatusResponseCodes.STATUS_UNAUTHORIZED:
			throw new ETException(context.getResources().getString(R.string.unauthorized_error));
		case ServerConstants.StatusResponseCodes.STATUS_FORBIDDEN:
			throw new ETException(context.getResources().getString(R.string.token_error));
		case ServerConstants.StatusResponseCodes.STATUS_NOT_FOUND:
			throw new ETException(context.getResources().getString(R.string.not_found_error));
		case ServerConstants.StatusResponseCodes.STATUS_500:
			if(ConnectionManager.getInstance().getStatusMsg()!=null && !ConnectionManager.getInstance().getStatusMsg().equals("")){
				throw new ETException(ConnectionManager.getInstance().getStatusMsg());
			}else{
				throw new ETException(context.getResources().getString(R.string.server_error));
			}
		case ServerConstants.StatusResponseCodes.STATUS_409:
			if(ConnectionManager.getInstance().getStatusMsg()!=null && !ConnectionManager.getInstance().getStatusMsg().equals("")){
				throw new ETException(ConnectionManager.getInstance().getStatusMsg());
			}else{
				throw new ETException(context.getResources().getString(R.string.server_error));
			}
		default:
			throw new ETException(context.getResources().getString(R.string.unexpected_error)); 
		}
	}
	
}
