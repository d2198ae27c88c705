package com.tencent.map.ama.favorite.ui;

/**
 * One row of the favourites list: title, second line and the star icon showing whether the
 * favourite is synced.
 */
class FavoriteListEntry {
  private final String title;
  private final String subtitle;
  private final int starResId;

  FavoriteListEntry(String title, String subtitle, int starResId) {
    this.title = title;
    this.subtitle = subtitle;
    this.starResId = starResId;
  }

  String getTitle() {
    return title;
  }

  String getSubtitle() {
    return subtitle;
  }

  int getStarResId() {
    return starResId;
  }
}
