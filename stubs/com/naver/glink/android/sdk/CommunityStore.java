/*
 * Stand-in for Naver's community servers (not served here): menus, boards, articles and posts read
 * once from community.json beside this class. Searches are computed from that data: items of the
 * menu or board (0: all), holding any query word in title or body (an empty query keeps all),
 * newest first (a higher id is newer) or by query-word hits, ties newest first.
 */
package com.naver.glink.android.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

public final class CommunityStore {
    private static JSONObject data;

    private CommunityStore() {
    }

    public static List<JSONObject> menus() {
        return list("menus");
    }

    public static List<JSONObject> boards() {
        return list("boards");
    }

    public static List<JSONObject> articles(String query, int menuId, boolean byMatch) {
        return find(list("articles"), "menuId", menuId, query, byMatch);
    }

    /** Posts of a board (0: all boards), newest first; null for a board the store does not hold. */
    public static List<JSONObject> posts(int boardId, String query) {
        if (boardId != 0 && find(boards(), "id", boardId, "", false).isEmpty()) {
            return null;
        }
        return find(list("posts"), "boardId", boardId, query, false);
    }

    /** Adds an article outside any menu with the file as its attachment; returns its new id. */
    public static int post(String title, String filePath) {
        JSONArray articles = data().optJSONArray("articles");
        int id = articles.optJSONObject(articles.length() - 1).optInt("id") + 1;
        try {
            articles.put(new JSONObject().put("id", id).put("menuId", 0).put("title", title)
                    .put("file", filePath));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    private static JSONObject data() {
        if (data == null) {
            try (InputStream in = CommunityStore.class.getResourceAsStream("community.json")) {
                data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                throw new IllegalStateException("community.json not readable", e);
            }
        }
        return data;
    }

    private static List<JSONObject> list(String name) {
        JSONArray array = data().optJSONArray(name);
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.optJSONObject(i));
        }
        return items;
    }

    private static List<JSONObject> find(List<JSONObject> items, String key, int id, String query,
            boolean byMatch) {
        String[] words = query.trim().toLowerCase(Locale.ROOT).split("\\s+");
        Map<JSONObject, Integer> hits = new HashMap<>();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : items) {
            String text = (item.optString("title") + " " + item.optString("body"))
                    .toLowerCase(Locale.ROOT);
            int n = 0;
            for (String word : words) {
                for (int i = text.indexOf(word); !word.isEmpty() && i >= 0;
                        i = text.indexOf(word, i + word.length())) {
                    n++;
                }
            }
            if ((id == 0 || item.optInt(key) == id) && (n > 0 || words[0].isEmpty())) {
                found.add(item);
                hits.put(item, n);
            }
        }
        Collections.sort(found, (a, b) -> byMatch && !hits.get(a).equals(hits.get(b))
                ? hits.get(b) - hits.get(a) : b.optInt("id") - a.optInt("id"));
        return found;
    }
}
