/*
 * Process-wide singleton that reads the face configuration from a raw XML resource on a background
 * task. It groups the faces by kind and maps each face name to the raw resource id of its image
 * file. It also attaches image spans to bracketed tags in text. reload must run before lookups
 * return data: until onPostExecute assigns faceKinds, the getters return empty results. The
 * name-to-id map is filled on the background thread and read by the span and adapter code.
 */
package com.galmeto.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.Xml;

import androidx.annotation.NonNull;

import com.quararen.ut.AppCache;
import com.quararen.ut.ViewUtil;
import com.galmeto.emoji.bean.FaceModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * 用于处理表情辅操作辅助类
 */

public class EmotionHelper {

    private static EmotionHelper instance;

    /**
     * Created lazily under a class lock, so every caller shares one instance.
     */
    public static EmotionHelper getInstance() {
        synchronized (EmotionHelper.class) {
            if (instance == null) {
                instance = new EmotionHelper();
            }
            return instance;
        }
    }

    /**
     * Stays null until a load finishes, and is set back to null when a load fails.
     */
    private Map<String, List<FaceModel>> faceKinds;
    /**
     * Created in the constructor and never cleared, so entries from earlier loads stay after a
     * reload.
     */
    private HashMap<String, Integer> faceResourceIds;

    private EmotionHelper() {
        faceResourceIds = new HashMap<>();
    }

    private void loadFaceConfig() {
        new AsyncTask<Void, Void, Map<String, List<FaceModel>>>() {
            protected Map<String, List<FaceModel>> doInBackground(Void... params) {
                Map<String, List<FaceModel>> result = null;
                InputStream inputStream = null;
                try {
                    Resources resources = AppCache.getContext().getResources();
                    inputStream = resources.openRawResource(R.raw.faceconfig_mr);
                    result = parseFaceConfig(inputStream);
                    Iterator<String> it = result.keySet().iterator();
                    while (it.hasNext()){
                        List<FaceModel> list = result.get(it.next());
                        for(FaceModel model : list){
                            String fileName = model.getFile();
                            // Drops the last four characters, so a file named "smile.png" becomes
                            // "smile", the resource name looked up below.
                            fileName = fileName.substring(0,fileName.length()-4);
                            // getIdentifier returns 0 when no raw resource has that name, and that
                            // 0 is stored.
                            int rid = resources.getIdentifier(fileName,"raw", AppCache.getContext().getPackageName());
                            faceResourceIds.put(model.getName(),rid);
                        }
                    }
                } catch (Exception e) {
                    // Any failure makes the result null, which onPostExecute stores, while ids
                    // already added to faceResourceIds stay in place.
                    return null;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(Map<String, List<FaceModel>> stringListMap) {
                super.onPostExecute(stringListMap);
                faceKinds = stringListMap;
            }
        }.execute();
    }

    public void reload() {
        loadFaceConfig();
    }

    /**
     * 获取某种类型的表情列表
     *
     * @param kind 类型名称
     * @return 表情列表
     */
    public List<FaceModel> getFacesOfKind(String kind) {
        // Before loading an empty list is returned, but after loading an unknown kind gives null.
        if (faceKinds != null) {
            return faceKinds.get(kind);
        } else {
            return new ArrayList<>();
        }
    }

    public Map<String, List<FaceModel>> getAllFaces() {
        if (faceKinds != null) {
            // Returns the live map, not a copy.
            return faceKinds;
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Counts both the null and the empty cases as 0.
     */
    public final int getFaceCountOfKind(String kind) {
        List<FaceModel> facesOfKinds = getFacesOfKind(kind);
        if (facesOfKinds != null) {
            return facesOfKinds.size();
        } else {
            return 0;
        }
    }

    public int getResourceId(String key) {
        if (faceResourceIds == null) {
            return 0;
        } else {
            return faceResourceIds.get(key);
        }
    }

    /**
     * 解析表情配置文件
     *
     * @param is InputStream
     * @return 解析后的结果
     * @throws Exception 异常
     */
    private Map<String, List<FaceModel>> parseFaceConfig(InputStream is) throws Exception {
        // Expects facekind elements with a name attribute that contain face elements, each with
        // file, name and mrf child elements. A face is added to its kind's list at its end tag,
        // and the list is stored under the kind name at the kind's end tag. A repeated kind name
        // replaces the earlier list.
        Map<String, List<FaceModel>> map = new HashMap<>();
        List<FaceModel> facelist = null;
        FaceModel model = null;
        String key = null;

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "utf-8");

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("facekind".equals(parser.getName())) {
                        facelist = new ArrayList<>();
                        key = parser.getAttributeValue(null, "name");
                    } else if ("face".equals(parser.getName())) {
                        model = new FaceModel();
                    } else if ("file".equals(parser.getName())) {
                        // nextText reads the element's text and leaves the parser on that
                        // element's end tag, which the loop's next() then steps past.
                        String file = parser.nextText();
                        model.setFile(file);
                    } else if ("name".equals(parser.getName())) {
                        String name = parser.nextText();
                        model.setName(name);
                    } else if ("mrf".equals(parser.getName())) {
                        String mrf = parser.nextText();
                        model.setMrf(mrf);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("face".equals(parser.getName())) {
                        facelist.add(model);
                    } else if ("facekind".equals(parser.getName())) {
                        map.put(key, facelist);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return map;
    }


    public static SpannableStringBuilder replaceWithEmoticons(Context context, @NonNull SpannableStringBuilder ssb) {
        // Matches a "[" followed by one or more characters in the range U+4E00 to U+9FA5, then
        // "]".
        String patternString = "\\[([\\u4e00-\\u9fa5])+]";
        Pattern pattern = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
        try {
            replaceRecursive(context, ssb, pattern, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return ssb;

    }

    /**
     * Each call scans from the start of the text, skips matches that begin before start, and spans
     * the first match whose name maps to a nonzero id. It then recurses from the end of that match
     * and returns. For tags at 0..3 and 5..8, the first call spans 0..3, and the recursive call
     * with start 3 skips that tag and spans 5..8. Recursion gets one level deeper for each tag
     * spanned.
     */
    private static void replaceRecursive(Context context, SpannableStringBuilder ssb, Pattern pattern, int start) throws Exception {
        if (EmotionHelper.getInstance().faceResourceIds == null) {
            return;
        }
        Matcher matcher = pattern.matcher(ssb);
        while (matcher.find()) {
            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            }
            Integer resId = EmotionHelper.getInstance().faceResourceIds.get(key);
            // Unknown names and names whose file had no resource are left as plain text, and the
            // scan goes on to the next match.
            if (resId == null || resId == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(resId);
            int height = ViewUtil.dp2px(20);
            drawable.setBounds(0, 0, height, height);

            ImageSpan imageSpan = new ImageSpan(drawable);

            int end = matcher.start() + key.length();
            ssb.setSpan(imageSpan, matcher.start(), end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (end < ssb.length()) {
                replaceRecursive(context, ssb, pattern, end);
            }
            return;
        }

    }

}
