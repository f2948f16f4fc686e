package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The user's own topics (posts in the community channels).
 */
public class MyTopicData extends BaseResultData<List<CrazyInfoPostList.InfoBean>> {
}
