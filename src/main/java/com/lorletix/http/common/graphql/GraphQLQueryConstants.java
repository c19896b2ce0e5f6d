/*
 * Collects string constants for building GraphQL requests: the endpoint path, request parameter
 * keys, and field selections for an item, its entitlement and its quality ratings. Each selection
 * comes in two forms. The plain one uses a dotted call syntax such as .size(360x360) as avatar.
 * The _OSS one uses standard GraphQL arguments, colon aliases, inline fragments on typed nodes and
 * a $machine_id variable.
 */
package com.lorletix.http.common.graphql;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class GraphQLQueryConstants {
   public static final String GRAPHQL_ENDPOINT = "/graphql";
   public static final String GRAPHQL_QUERY_PARAMS_KEY = "query_params";
   /**
    * Holds the same text as GRAPHQL_OSS_QUERY_PARAMS_KEY, so both forms use one key name for
    * variables.
    */
   public static final String GRAPHQL_QUERY_VARS_KEY = "variables";
   /**
    * Differs from GRAPHQL_OSS_QUERY_KEY, which holds doc, and from the id key below.
    */
   public static final String GRAPHQL_QUERY_KEY = "q";
   public static final String GRAPHQL_QUERY_ID_KEY = "doc_id";
   public static final String GRAPHQL_OSS_QUERY_KEY = "doc";
   public static final String GRAPHQL_OSS_QUERY_PARAMS_KEY = "variables";
   /**
    * Selection for one item in the dotted syntax, with a comma after every field, the last
    * included. Its user_quality_rating and quality_ratings_by_viewer blocks repeat the text of
    * QUALITY_RATING_CORE_ATTRIBUTES character for character, and its entitlement block repeats
    * APP_ENTITLEMENT_CORE_ATTRIBUTES the same way. Both are written out, not concatenated, so
    * editing those constants leaves this string unchanged.
    */
   public static final String ITEM_CORE_ATTRIBUTES = "  __typename,  id,  display_name,  category,  category_name,  grouping {     id,    cloud_file_is_enabled,    iap_items_2 {      nodes {        id,      },    },  },  latest_supported_binary {    id,    package_name,    version,    version_code,    target_android_sdk_version,    size,    permissions,    user_quality_rating {id,author {  id,  alias,  name,  profile_photo.size(360x360) as avatar {    name,    uri,    width,    height,  },},date,score,rated_binary {  version,  id},author_timespent_pct,review_title,review_description,developer_response {  date,  body,},review_rank_by_viewer,review_helpful_count,    },    uri,    can_use_external_storage,    obb_binary {      id, id, uri, size,    },  },  cover_square_image       .size(360x360) {    name,    uri,  },  cover_landscape_image       .size(720x405) {    name,    uri,  },  cover_landscape_image       .size(180x101) as thumbnail {    name,    uri,  },  small_landscape_image       .size(360x120) {    name,    uri,  },  display_long_description,  display_short_description,  required_input_device {    tag,    name  },  supported_input_devices_list {    tag,    name  },  app_viewer_id,  is_viewer_entitled,  entitlement {id,last_used,signed_token.machine_id(<machine_id>),  },  internet_connection,  internet_connection_name,  user_interaction_modes,  user_interaction_mode_names,  supported_in_app_languages {    tag,    name,  },  comfort_rating,  quality_ratings_by_viewer {id,author {  id,  alias,  name,  profile_photo.size(360x360) as avatar {    name,    uri,    width,    height,  },},date,score,rated_binary {  version,  id},author_timespent_pct,review_title,review_description,developer_response {  date,  body,},review_rank_by_viewer,review_helpful_count,  },  developer_filtered_livestreaming_status,  livestreaming_audio_hooking_enabled,  chromecast_audio_enabled,  microphone_usage,  min_recommended_version_code,  min_required_version_code,  style_theme,  is_demo_of {    id,  },  supported_player_modes,  is_test,";
   /**
    * The text <machine_id> in angle brackets stays literal here; nothing in this class swaps in a
    * real value.
    */
   public static final String APP_ENTITLEMENT_CORE_ATTRIBUTES = "id,last_used,signed_token.machine_id(<machine_id>),";
   public static final String QUALITY_RATING_CORE_ATTRIBUTES = "id,author {  id,  alias,  name,  profile_photo.size(360x360) as avatar {    name,    uri,    width,    height,  },},date,score,rated_binary {  version,  id},author_timespent_pct,review_title,review_description,developer_response {  date,  body,},review_rank_by_viewer,review_helpful_count,";
   /**
    * Puts the application fields in an inline fragment on Application and the binary fields in one
    * on AndroidBinary. It adds environment_path, head_tracking, platform and share_capabilities,
    * which the dotted form lacks. Its rating and entitlement blocks copy the _OSS constants below
    * as literal text, and unlike the dotted form it ends with the brace that closes the
    * Application fragment.
    */
   public static final String ITEM_CORE_ATTRIBUTES_OSS = "__typename,id,display_name,... on Application {  category,  category_name,  environment_path,  grouping {    id,    cloud_file_is_enabled,    iap_items_2 {      nodes {        id      }    }  }  latest_supported_binary {    ... on AndroidBinary {      id,      package_name,      head_tracking,      version,      version_code,      target_android_sdk_version,      size,      permissions,      user_quality_rating {id,author {  id,  alias,  name,  avatar : profile_photo(size: \"360x360\") {    name,    uri,    width,    height,  },},date,score,rated_binary {  version,  id,},author_timespent_pct,review_title,review_description,developer_response {  date,  body,},review_rank_by_viewer,review_helpful_count,      },      uri,      can_use_external_storage,      obb_binary {        ... on OBBBinary { id, uri, size,        },      },    },  },  cover_square_image(size: \"360x360\") {    name,    uri,  },  cover_landscape_image(size: \"720x405\") {    name,    uri,  },  thumbnail: cover_landscape_image(size: \"180x101\") {    name,    uri,  },  small_landscape_image(size: \"360x120\") {    name    uri  }  display_long_description,  display_short_description,  required_input_device {    tag,    name,  },  supported_input_devices_list {    tag,    name,  },  app_viewer_id,  is_viewer_entitled,  entitlement {id, last_used, signed_token(machine_id: $machine_id),  },  internet_connection,  internet_connection_name,  user_interaction_modes,  user_interaction_mode_names,  supported_in_app_languages {    tag,    name,  },  comfort_rating,  quality_ratings_by_viewer {id,author {  id,  alias,  name,  avatar : profile_photo(size: \"360x360\") {    name,    uri,    width,    height,  },},date,score,rated_binary {  version,  id,},author_timespent_pct,review_title,review_description,developer_response {  date,  body,},review_rank_by_viewer,review_helpful_count,  }  developer_filtered_livestreaming_status,  livestreaming_audio_hooking_enabled,  chromecast_audio_enabled,  microphone_usage,  min_recommended_version_code,  min_required_version_code,  style_theme,  is_demo_of {    id,  },  platform, share_capabilities,  supported_player_modes,  is_test,}";
   /**
    * Uses the $machine_id variable, so any GraphQL operation that includes this selection must
    * declare that variable.
    */
   public static final String APP_ENTITLEMENT_CORE_ATTRIBUTES_OSS = "id, last_used, signed_token(machine_id: $machine_id),";
   public static final String QUALITY_RATING_CORE_ATTRIBUTES_OSS = "id,author {  id,  alias,  name,  avatar : profile_photo(size: \"360x360\") {    name,    uri,    width,    height,  },},date,score,rated_binary {  version,  id,},author_timespent_pct,review_title,review_description,developer_response {  date,  body,},review_rank_by_viewer,review_helpful_count,";
   /**
    * Both download selections hold the same text; each starts with a space and ends with a comma.
    */
   public static final String BINARY_DOWNLOAD_ATTRIBUTES = " id, uri, size,";
   public static final String BINARY_DOWNLOAD_ATTRIBUTES_OSS = " id, uri, size,";
   public static final String OCULUS_6DOF_STORE_ID = "215871315640047";
   public static final String HORIZON_STORE_FB_ID = "1659902747583923";
   public static final String EMPTY_BODY = "";
}
