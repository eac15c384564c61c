/*
 * Each request is handled under the class lock, so it shares the loaded data and the profile map
 * safely with start and stop. handle strips the context path to get the call name, decodes the
 * query string and, for a POST, reads the body as a Profile. It answers 401 when the key is not
 * listed, 404 for an unknown call, and otherwise JSON with statusCode 101 or 102. A save with
 * userid 0 takes the highest kept id plus one, for example 50 after 49. Profiles keep country and
 * city as ids, which getUserProfile turns back into names.
 */
package profileservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;

/**
 * Stands in for the profile web service, which can't be reached here: an HTTPS server on
 * 127.0.0.1 at the port of the system property profile.server.url, answering the plug-in's four
 * calls from stubs/profile-service.json. It serves the key named by javax.net.ssl.keyStore
 * (stubs/localhost.p12). Saved profiles live in memory for the life of the server.
 */
public class ProfileServiceStub {

	private static final String DATA_FILE = "stubs/profile-service.json";
	private static final Gson GSON = new Gson();

	private static HttpsServer mServer;
	private static Data mData;
	private static TreeMap<Integer, Profile> mProfiles = new TreeMap<Integer, Profile>();

	/** The data file: accepted API keys, countries with their cities, stored profiles. */
	private static class Data {
		List<String> apiKeys;
		List<Country> countries;
		List<Profile> profiles;
	}

	private static class Country {
		int countryId;
		String countryName;
		List<City> cities;
	}

	private static class City {
		int cityId;
		String cityName;
	}

	/** A profile as the save call sends it and as it is kept: country and city are ids. */
	private static class Profile {
		String apiKey, userid, firstname, lastname, age, school, country, city;
	}

	/**
	 * Starts the server once per JVM; later calls do nothing.
	 */
	public static synchronized void start() throws Exception {
		if (mServer != null) {
			return;
		}
		mData = GSON.fromJson(new FileReader(DATA_FILE, StandardCharsets.UTF_8), Data.class);
		for (Profile lProfile : mData.profiles) {
			mProfiles.put(Integer.parseInt(lProfile.userid), lProfile);
		}
		URI lUrl = URI.create(System.getProperty("profile.server.url"));
		mServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", lUrl.getPort()), 0);
		mServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		mServer.createContext(lUrl.getPath(), pExchange -> handle(pExchange, lUrl.getPath()));
		mServer.start();
	}

	/**
	 * Stops the server, as if the service went down; start() brings it back.
	 */
	public static synchronized void stop() {
		mServer.stop(0);
		mServer = null;
	}

	private static synchronized void handle(HttpExchange pExchange, String pBasePath) throws IOException {
		String lCall = pExchange.getRequestURI().getPath().substring(pBasePath.length());
		Map<String, String> lQuery = new HashMap<String, String>();
		String lRawQuery = pExchange.getRequestURI().getRawQuery();
		for (String lPair : lRawQuery == null ? new String[0] : lRawQuery.split("&")) {
			String[] lKeyValue = lPair.split("=", 2);
			lQuery.put(lKeyValue[0], lKeyValue.length > 1 ? URLDecoder.decode(lKeyValue[1], StandardCharsets.UTF_8) : "");
		}
		Profile lBody = null;
		if ("POST".equals(pExchange.getRequestMethod())) {
			lBody = GSON.fromJson(new InputStreamReader(pExchange.getRequestBody(), StandardCharsets.UTF_8), Profile.class);
		}
		String lApiKey = lBody != null ? lBody.apiKey : lQuery.get("apiKey");
		if (!mData.apiKeys.contains(lApiKey)) {
			pExchange.sendResponseHeaders(401, -1);
			pExchange.close();
			return;
		}
		JsonObject lReply;
		switch (lCall) {
		case "getCountriesList":
			lReply = getCountriesList();
			break;
		case "getCitiesList":
			lReply = getCitiesList(lQuery.get("country"));
			break;
		case "saveUserProfile":
			lReply = saveUserProfile(lBody);
			break;
		case "getUserProfile":
			lReply = getUserProfile(lQuery.get("userId"));
			break;
		default:
			pExchange.sendResponseHeaders(404, -1);
			pExchange.close();
			return;
		}
		byte[] lBytes = lReply.toString().getBytes(StandardCharsets.UTF_8);
		pExchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		pExchange.sendResponseHeaders(200, lBytes.length);
		try (OutputStream lOut = pExchange.getResponseBody()) {
			lOut.write(lBytes);
		}
	}

	private static JsonObject status(String pStatusCode) {
		JsonObject lReply = new JsonObject();
		lReply.addProperty("statusCode", pStatusCode);
		return lReply;
	}

	private static JsonObject getCountriesList() {
		JsonArray lList = new JsonArray();
		for (Country lCountry : mData.countries) {
			JsonObject lItem = new JsonObject();
			lItem.addProperty("countryId", lCountry.countryId);
			lItem.addProperty("countryName", lCountry.countryName);
			lList.add(lItem);
		}
		JsonObject lReply = status("101");
		lReply.add("countriesList", lList);
		return lReply;
	}

	private static JsonObject getCitiesList(String pCountryId) {
		Country lCountry = findCountry(pCountryId);
		if (lCountry == null || lCountry.cities.isEmpty()) {
			return status("102");
		}
		JsonObject lReply = status("101");
		lReply.add("citiesList", GSON.toJsonTree(lCountry.cities));
		return lReply;
	}

	private static JsonObject saveUserProfile(Profile pProfile) {
		int lUserId = Integer.parseInt(pProfile.userid);
		Country lCountry = findCountry(pProfile.country);
		if (!pProfile.city.isEmpty() && (lCountry == null
				|| lCountry.cities.stream().noneMatch(lCity -> pProfile.city.equals(String.valueOf(lCity.cityId))))) {
			// a city that is not one of the country's cities is refused
			return status("102");
		}
		if (lUserId == 0) {
			lUserId = mProfiles.isEmpty() ? 1 : mProfiles.lastKey() + 1;
			pProfile.userid = String.valueOf(lUserId);
		} else if (!mProfiles.containsKey(lUserId)) {
			return status("102");
		}
		mProfiles.put(lUserId, pProfile);
		JsonObject lReply = status("101");
		lReply.addProperty("userId", lUserId);
		return lReply;
	}

	private static JsonObject getUserProfile(String pUserId) {
		Profile lProfile = mProfiles.get(Integer.parseInt(pUserId));
		if (lProfile == null) {
			return status("102");
		}
		Country lCountry = findCountry(lProfile.country);
		JsonObject lReply = status("101");
		lReply.addProperty("userId", Integer.parseInt(lProfile.userid));
		lReply.addProperty("firstName", lProfile.firstname);
		lReply.addProperty("lastName", lProfile.lastname);
		lReply.addProperty("age", Integer.parseInt(lProfile.age));
		lReply.addProperty("school", lProfile.school);
		lReply.addProperty("country", lCountry == null ? null : lCountry.countryName);
		for (City lCity : lCountry == null ? List.<City>of() : lCountry.cities) {
			if (String.valueOf(lCity.cityId).equals(lProfile.city)) {
				lReply.addProperty("city", lCity.cityName);
			}
		}
		return lReply;
	}

	private static Country findCountry(String pCountryId) {
		for (Country lCountry : mData.countries) {
			if (String.valueOf(lCountry.countryId).equals(pCountryId)) {
				return lCountry;
			}
		}
		return null;
	}
}
