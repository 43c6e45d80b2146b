/*
 * Callbacks through which PlayerViewModel reports status codes and asks the screen to choose a
 * video quality.
 */
package com.brivaza.xtreme.media.player.ui.player;

import java.util.List;

public interface PlayerNavigator {

  void updateResultRootLink(int type);

  void requestChooseVideoQuality(List<PlayerViewModel.VideoChosen> listChoice);

  void requestChooseOtherVideoQuality(List<PlayerViewModel.VideoChosen> listChoice);
}
