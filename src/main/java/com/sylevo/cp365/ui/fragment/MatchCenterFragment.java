/*
 * Shows a three-column grid of match centers fetched from an XML file on the Caibo API server.
 * lazyLoad starts LoadMatchCentersTask and a loading dialog when the fragment is visible and no
 * adapter exists yet. The task downloads and parses the XML in doInBackground, then onPostExecute
 * passes the list through deliverResult to showMatchCenters on the main thread. The adapter field
 * also serves as the loaded flag: it is set only after a fetched list is displayed, so a failure
 * or a finishing activity leaves it null and allows another attempt.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.MatchCenterAdapter;
import com.sylevo.cp365.caibodata.MatchCenter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MatchCenterFragment extends LazyLoadFragment {
    /**
     * Null until a fetched list has been displayed; lazyLoad checks it so the data is not fetched
     * again.
     */
    MatchCenterAdapter adapter;// 信息适配器
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_matchcenter, container, false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void lazyLoad() {
        // Both conditions must hold: a hidden fragment does not fetch, and once adapter is set,
        // later calls (for example on becoming visible again) do nothing.
        if (isVisibleToUser && adapter == null) {
            new LoadMatchCentersTask().execute();
            // showMatchCenters closes this dialog on both the null-result path and the success
            // path.
            showLoadingDialog("请稍候");
        }
    }

    /**
     * Runs on the main thread from onPostExecute. If the host activity is gone, or the list could
     * not be fetched (null), it leaves adapter null, so a later lazyLoad can start another load.
     */
    private void showMatchCenters(List<MatchCenter> matchcenters) {//显示数据
        if(getActivity() == null || getActivity().isFinishing())
            return;
        if (matchcenters == null) {
            closeLoadingDialog();
            showToast(getString(R.string.neterror));
            return;
        }
        adapter = new MatchCenterAdapter(getActivity(), matchcenters);
        // A span count of 3 lays the items out three per row.
        GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridManager);
        mRecyclerView.setAdapter(adapter);
        closeLoadingDialog();
    }

    class LoadMatchCentersTask extends AsyncTask<Void, Void, List<MatchCenter>> {

        @Override
        protected List<MatchCenter> doInBackground(Void... params) {
            return loadMatchCenters();
        }

        @Override
        protected void onPostExecute(List<MatchCenter> weather) {
            deliverResult(weather);
        }

        /**
         * Runs on the background thread. Only a 200 response is parsed. Any other status, or any
         * exception (its stack trace printed), returns null.
         */
        protected List<MatchCenter> loadMatchCenters() {

            HttpURLConnection urlConnection = null;
            List<MatchCenter> list = new ArrayList<>();
            try {
                // The file path is appended directly to server(), so that value must end with a
                // path separator for the URL to resolve.
                URL url = new URL(com.sylevo.cp365.api.CaiboApi.server() + "files/appsstjwh.xml");
                urlConnection = (HttpURLConnection) url.openConnection();
                // Connect timeout of 5000 ms; a timeout throws into the catch below and the method
                // returns null.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream is = urlConnection.getInputStream();
                int respcd = urlConnection.getResponseCode();
                if (respcd == 200) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    // If the parser rejects this feature, the exception is swallowed and parsing
                    // continues with the factory defaults.
                    try {
                        // 禁止DOCTYPE，避免外部实体注入
                        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                        // 部分解析器不支持该特性
                    }
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    Document doc = db.parse(is);
                    // 获取到根元素下的所有item
                    Element rootElement = doc.getDocumentElement();
                    // getElementsByTagName matches item elements at any depth below the root, in
                    // document order, so nested items are collected too.
                    NodeList nodes = rootElement.getElementsByTagName("item");
                    for (int i = 0; i < nodes.getLength(); i++) {
                        // A fresh object is built for each item; if one of the four elements is
                        // missing, its setter is simply not called.
                        MatchCenter mc = new MatchCenter();
                        // 获取到Item下的所有element
                        NodeList subnodes = nodes.item(i).getChildNodes();
                        // Child nodes include whitespace text nodes. Only the elements ID, Title,
                        // Photo and Lei are read, with case-sensitive names, and each takes its
                        // text content.
                        for (int j = 0; j < subnodes.getLength(); j++) {
                            Node node = subnodes.item(j);
                            String nodeName = node.getNodeName();
                            // If an element name repeats within one item, the later occurrence
                            // overwrites the earlier value.
                            if (nodeName.equals("ID")) {
                                mc.setId(node.getTextContent());
                            } else if (nodeName.equals("Title")) {
                                mc.setName(node.getTextContent());
                            } else if (nodeName.equals("Photo")) {
                                mc.setUrl(node.getTextContent());
                            }else if (nodeName.equals("Lei")) {
                                mc.setLei(node.getTextContent());
                            }
                        }
                        // An item is added even when none of its children matched, so the list
                        // length always equals the number of item elements found.
                        list.add(mc);
                        Log.i("WQQ", mc.toString());

                    }


                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including an unparsable document, discards the items parsed so far;
                // the null result makes showMatchCenters show the network error toast.
                return null;
            } finally {
                // Runs on every path, including the early returns, so the connection is released
                // whether parsing succeeds or not.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            // The list can be empty when the document has no item elements; showMatchCenters then
            // installs an empty adapter and stops later fetches.
            return list;
        }


        /**
         * Forwards the task result to the fragment's display method on the main thread.
         */
        protected void deliverResult(List<MatchCenter> matchcenters) {

            showMatchCenters(matchcenters);
        }

    }
}
