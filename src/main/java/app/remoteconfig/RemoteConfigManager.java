/*
 * Holds the Remote Config collaborators and offers three operations over them: activate, getAll
 * and setDefaults. activate starts reads of the fetched and activated caches, waits until both
 * finish, and hands both tasks to ActivateContinuation on the stored executor. getAll reads
 * through configStore's own activated and default caches. It gives every known key one value,
 * taking the activated string first, then the default, then an empty fallback. setDefaults turns a
 * defaults map into strings, wraps it in a ConfigContainer and writes it to the defaults cache.
 * toMapList is a standalone helper that turns a JSON array of objects into string maps.
 */
package app.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import config.ConfigCacheClient;
import config.ConfigContainer;
import config.ConfigStorageClient;
import config.RemoteConfigValueImpl;

import continuations.ActivateContinuation;

import installations.Installations;

import analytics.AnalyticsInterop;

import roomdb.Continuations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Firebase Remote Config 값에 접근하기 위한 인터페이스를 제공합니다. 이 인터페이스를 사용하여 앱에서 Remote Config
 * 매개 변수의 값을 가져오고, 앱 내 기본값을 정의하고, 가져온 값을 활성화하여 인앱(in-app) 환경에서 사용할 수 있습니다.
 */
public final class RemoteConfigManager {

  /**
   * Executor on which activate runs ActivateContinuation.
   */
  public final Executor executor;
  public final AnalyticsInterop analyticsInterop;
  /**
   * Read together with activatedCache in activate; getAll does not use it.
   */
  public final ConfigCacheClient fetchedCache;
  public final Installations installations;
  public final ConfigCacheClient activatedCache;
  public final ConfigCacheClient defaultsCache;
  public final com.google.firebase.remoteconfig.internal.a_2 metadataClient;
  /**
   * Backs getAll, which reads this object's own activatedCache and defaultsCache rather than this
   * class's fields of the same names.
   */
  public final ConfigStorageClient configStore;
  public final com.google.firebase.remoteconfig.internal.b_2 settings;

  /**
   * 생성자
   */
  public RemoteConfigManager(
                             Installations firebaseInstallations,
                             AnalyticsInterop analyticsInterop,
                             Executor executor,
                             ConfigCacheClient fetchedCache,
                             ConfigCacheClient activatedCache,
                             ConfigCacheClient defaultsCache,
                             com.google.firebase.remoteconfig.internal.a_2 metadataClient,
                             ConfigStorageClient storageClient,
                             com.google.firebase.remoteconfig.internal.b_2 settings) {
    // Each argument is stored as given, with no null check.
    this.installations = firebaseInstallations;
    this.analyticsInterop = analyticsInterop;
    this.executor = executor;
    this.fetchedCache = fetchedCache;
    this.activatedCache = activatedCache;
    this.defaultsCache = defaultsCache;
    this.metadataClient = metadataClient;
    this.configStore = storageClient;
    this.settings = settings;
  }

  /** json 배열을 맵 리스트로 변환한다. */
  public static List<Map<String, String>> toMapList(JSONArray jsonArray) throws JSONException {
    // Every element must be a JSONObject, otherwise getJSONObject throws JSONException; an empty
    // array gives an empty list. Example: [{"a":"1"},{"b":"2","c":"3"}] gives two maps in array
    // order, with one and two entries.
    List<Map<String, String>> mapList = new ArrayList<>();
    for (int i = 0; i < jsonArray.length(); i++) {
      Map<String, String> map = new HashMap<>();
      JSONObject jsonObject = jsonArray.getJSONObject(i);
      // Keys are copied in iterator order, but the HashMap does not keep that order; getString
      // yields each value in string form.
      Iterator<String> keysIter = jsonObject.keys();
      while (keysIter.hasNext()) {
        String key = keysIter.next();
        String value = jsonObject.getString(key);
        map.put(key, value);
      }
      mapList.add(map);
    }
    return mapList;
  }

  /**
   * 가져온 값과 활성화된 값을 모두 읽은 뒤 활성화 작업을 이어서 수행한다.
   *
   * @return 활성화 결과를 담은 {@link Task}
   */
  public final Task<Boolean> activate() {
    // Both reads start before any waiting. whenAllComplete succeeds even when one read fails, so
    // the continuation receives the original tasks and checks each outcome itself.
    Task<ConfigContainer> fetchedContainerTask = fetchedCache.get();
    Task<ConfigContainer> activatedContainerTask = activatedCache.get();
    // The returned task finishes with whatever Boolean task ActivateContinuation produces on the
    // executor.
    return Tasks.whenAllComplete(fetchedContainerTask, activatedContainerTask)
        .continueWithTask(
            executor,
            new ActivateContinuation(this, fetchedContainerTask, activatedContainerTask));
  }

  /**
   * 활성화된 값과 기본값에 있는 모든 키의 값을 반환한다. 활성화된 값이 기본값보다 우선한다.
   */
  public final Map<String, RemoteConfigValue> getAll() {
    ConfigStorageClient configStore = this.configStore;
    // A set, so a key present in both caches appears once in the result.
    HashSet<String> keys = new HashSet<>();
    keys.addAll(ConfigStorageClient.getKeys(configStore.activatedCache));
    keys.addAll(ConfigStorageClient.getKeys(configStore.defaultsCache));
    HashMap<String, RemoteConfigValue> values = new HashMap<>();
    for (String key : keys) {
      String activatedValue = ConfigStorageClient.getString(configStore.activatedCache, key);
      RemoteConfigValueImpl value;
      // The activated value wins. For example, key x with activated "a" and default "b" yields "a"
      // with source 2. Listeners are told of the activated container; a default hit notifies no
      // one.
      if (activatedValue != null) {
        configStore.callListeners(key, ConfigStorageClient.getContainer(configStore.activatedCache));
        value = new RemoteConfigValueImpl(activatedValue, 2);
      } else {
        // Consulted only when no activated string exists; source 1 marks a default.
        String defaultValue = ConfigStorageClient.getString(configStore.defaultsCache, key);
        if (defaultValue != null) {
          value = new RemoteConfigValueImpl(defaultValue, 1);
        } else {
          // Reached when neither cache yields a string for the key; after logging, the value
          // becomes an empty string with source 0.
          ConfigStorageClient.logMissingValue(key, "FirebaseRemoteConfigValue");
          value = new RemoteConfigValueImpl("", 0);
        }
      }
      values.put(key, value);
    }
    return values;
  }

  /**
   * 기본값 맵의 값을 문자열로 변환해 기본값 캐시에 저장한다.
   *
   * @param defaultsMap 기본값을 담은 Map
   * @return 저장이 끝나면 완료되는 {@link Task}, 기본값을 처리할 수 없으면 결과가 {@code null}인 {@link Task}
   */
  public final Task<Void> setDefaults(Map<String, Object> defaultsMap) {
    // 기본 값을 Map<String,String> 로 변환한다.
    Map<String, String> rawDefaultsMap = new HashMap<>();

    // Each value must be non-null, because toString is called on it. Byte arrays are decoded with
    // the platform default charset, and other values use toString; for example, Integer 5 becomes
    // "5".
    for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
      Object rawValue = entry.getValue();
      if (rawValue instanceof byte[]) {
        rawDefaultsMap.put(entry.getKey(), new String((byte[]) rawValue));
      } else {
        rawDefaultsMap.put(entry.getKey(), rawValue.toString());
      }
    }

    ConfigContainer defaultsContainer;
    try {
      // Defaults are stamped with ConfigContainer.DEFAULTS_FETCH_TIME and get an empty array and
      // an empty object for the remaining arguments.
      defaultsContainer =
          new ConfigContainer(
              new JSONObject(rawDefaultsMap),
              ConfigContainer.DEFAULTS_FETCH_TIME,
              new JSONArray(),
              new JSONObject());
    } catch (JSONException e) {
      // A processing error is logged and reported as an already-successful task with a null
      // result, not as a failed task.
      Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
      return Tasks.forResult(null);
    }

    // TO_VOID_TASK runs only after a successful put and maps it to a Void task; a failed put fails
    // the returned task.
    return defaultsCache.put(defaultsContainer).onSuccessTask(Continuations.TO_VOID_TASK);
  }
}
