/*
 * Part of the stand-in for the app's REST server (see StubServer): the launchpad's commands. Layouts (by name or
 * id), the items of a group and location (on the launchpad: displayFlag 1; under "more": 0), banners and forum
 * topics (paged, or one by id), all read from and written to the DataStore's tables (seed.json, seed-launchpad.json).
 */
package com.taltevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class LaunchpadEndpoints {

    private static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        // The layout of a name (the highest versionCode of that name).
        server.api("/launchpad/getLastLaunchPadLayoutByVersionCode", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                JsonObject newest = null;
                for (JsonObject layout : call.store.findAll("launchPadLayouts", "name", call.requireString("name"))) {
                    if (newest == null || layout.get("versionCode").getAsLong() > newest.get("versionCode").getAsLong()) {
                        newest = layout;
                    }
                }
                return newest;
            }
        });
        server.api("/launchpad/getLaunchPadLayout", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                return call.requireRow("launchPadLayouts", "id", "layout");
            }
        });
        server.api("/launchpad/getLaunchPadItemsByScene", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                return itemsResponse(items(call, 1));
            }
        });
        server.api("/launchpad/getMoreItemsByScene", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                return itemsResponse(items(call, 0));
            }
        });
        // Every item of the group and location, by category.
        server.api("/launchpad/getAllCategryItemsByScene", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                JsonArray categories = new JsonArray();
                for (JsonObject category : call.store.table("categories")) {
                    JsonArray items = new JsonArray();
                    for (JsonObject item : items(call, -1)) {
                        if (category.get("id").equals(item.get("categoryId"))) {
                            items.add(item.deepCopy());
                        }
                    }
                    JsonObject block = new JsonObject();
                    block.add("categryId", category.get("id"));
                    block.add("categryName", category.get("name"));
                    block.add("launchPadItems", items);
                    categories.add(block);
                }
                return categories;
            }
        });
        server.api("/launchpad/addLaunchPadItemByScene", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                item(call).addProperty("displayFlag", 1);
                return null;
            }
        });
        server.api("/launchpad/deleteLaunchPadItemByScene", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                item(call).addProperty("displayFlag", 0);
                return null;
            }
        });
        Endpoint reorder = new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                JsonElement sorts = call.get("sorts");
                if (sorts == null || !sorts.isJsonArray()) {
                    throw new ApiError(ApiError.BAD_REQUEST, "missing sorts");
                }
                for (JsonElement sort : sorts.getAsJsonArray()) {
                    JsonObject s = sort.getAsJsonObject();
                    JsonObject item = call.store.find("launchPadItems", "id", s.get("id").getAsLong());
                    if (item == null) {
                        throw new ApiError(ApiError.NOT_FOUND, "no item " + s.get("id"));
                    }
                    item.add("defaultOrder", s.get("defaultOrder"));
                }
                return null;
            }
        };
        server.api("/launchpad/reorderLaunchPadItemByScene", reorder);
        server.api("/launchpad/reorderMoreItemByScene", reorder);
        // The standard launchpad's apps of a navigator group, in their order; saving an order renumbers them.
        server.api("/launchpad/listLaunchPadApps", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                List<JsonObject> apps = call.store.findAll("launchPadApps", "groupId", call.requireLong("groupId"));
                apps.sort(Comparator.comparingInt(a -> a.get("order").getAsInt()));
                return DataStore.toArray(apps);
            }
        });
        server.api("/launchpad/updateUserApps", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                renumber(call, "itemId", call.get("itemIds"));
                return null;
            }
        });
        server.api("/launchpad/updateUserLaunchPadApps", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                renumber(call, "appId", call.get("appIds"));
                return null;
            }
        });
        server.api("/banner/getBannersByScene", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                List<JsonObject> banners = new ArrayList<>();
                for (JsonObject banner : call.store.findAll("banners", "bannerLocation", call.requireString("bannerLocation"))) {
                    if (banner.get("bannerGroup").getAsString().equals(call.requireString("bannerGroup"))) {
                        banners.add(banner);
                    }
                }
                banners.sort(Comparator.comparingInt(b -> b.get("order").getAsInt()));
                return DataStore.toArray(banners);
            }
        });
        server.api("/forum/queryTopicsByCategory", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                return topics(call, "forumId");
            }
        });
        server.api("/org/queryOrgTopicsByCategory", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                return topics(call, "organizationId");
            }
        });
        // One topic by id, with its author's nick name.
        server.api("/forum/getTopic", new Endpoint() {
            @Override
            public Object answer(ApiCall call) throws ApiError {
                JsonObject topic = call.requireRow("topics", "topicId", "topic");
                JsonObject post = topic.deepCopy();
                JsonObject creator = call.store.find("users", "id", topic.get("creatorUid"));
                if (creator != null) {
                    post.add("creatorNickName", creator.get("nickName"));
                }
                return post;
            }
        });
    }

    private static void renumber(ApiCall call, String field, JsonElement ids) throws ApiError {
        if (ids == null || !ids.isJsonArray()) {
            throw new ApiError(ApiError.BAD_REQUEST, "missing ids");
        }
        int order = 1;
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject app = call.store.find("launchPadApps", field, id.getAsLong());
            if (app == null) {
                throw new ApiError(ApiError.NOT_FOUND, "no app " + id);
            }
            app.addProperty("order", order++);
        }
    }

    private static JsonObject item(ApiCall call) throws ApiError {
        JsonObject item = call.store.find("launchPadItems", "id", call.requireLong("id"));
        if (item == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no item " + call.requireLong("id"));
        }
        return item;
    }

    /** The items of the command's group and location with this displayFlag (-1: any), in their order. */
    private static List<JsonObject> items(ApiCall call, int displayFlag) throws ApiError {
        String group = call.requireString("itemGroup");
        String location = call.requireString("itemLocation");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : call.store.findAll("launchPadItems", "itemLocation", location)) {
            if (item.get("itemGroup").getAsString().equals(group)
                    && (displayFlag < 0 || item.get("displayFlag").getAsInt() == displayFlag)) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparingInt(i -> i.get("defaultOrder").getAsInt()));
        return found;
    }

    private static JsonObject itemsResponse(List<JsonObject> items) {
        JsonObject response = new JsonObject();
        response.add("launchPadItems", DataStore.toArray(items));
        return response;
    }

    /**
     * Topics of the command's owner field (when sent), newest first, filtered by the non-zero categories and
     * without the excluded content categories; a page of PAGE_SIZE below pageAnchor (an id).
     */
    private static JsonObject topics(ApiCall call, String ownerField) {
        List<Long> excluded = new ArrayList<>();
        if (call.get("excludeCategories") != null) {
            for (JsonElement e : call.get("excludeCategories").getAsJsonArray()) {
                excluded.add(e.getAsLong());
            }
        }
        Long anchor = call.get("pageAnchor") == null ? null : call.get("pageAnchor").getAsLong();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject topic : call.store.table("topics")) {
            if (matches(call, topic, ownerField) && matches(call, topic, "contentCategory")
                    && matches(call, topic, "actionCategory")
                    && !excluded.contains(topic.get("contentCategory").getAsLong())
                    && (anchor == null || topic.get("id").getAsLong() < anchor)) {
                found.add(topic);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject t) -> t.get("id").getAsLong()).reversed());
        JsonObject response = new JsonObject();
        List<JsonObject> page = found.subList(0, Math.min(PAGE_SIZE, found.size()));
        response.add("posts", DataStore.toArray(page));
        if (found.size() > page.size()) {
            response.addProperty("nextPageAnchor", page.get(page.size() - 1).get("id").getAsLong());
        }
        return response;
    }

    /** A command field that is missing or 0 matches any topic. */
    private static boolean matches(ApiCall call, JsonObject topic, String field) {
        JsonElement wanted = call.get(field);
        if (wanted == null || wanted.getAsLong() == 0) {
            return true;
        }
        return topic.has(field) && topic.get(field).getAsLong() == wanted.getAsLong();
    }
}
