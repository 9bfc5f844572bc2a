// Stand-in for the HTML5 game engine runtime's proxy interface; the engine calls nothing of it here.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
