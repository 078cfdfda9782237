/*
 * Finds a game server address through ZooKeeper and hands it to Unity. getURL stores the target
 * GameObject, builds the shared Curator client through create, picks one child name under /netty
 * with discover, registers this object as a watcher on /netty and sends the pick to Unity. When
 * the children change, process reads them again, re-arms the watch and sends a new random pick.
 * getURL must run first, because discover and process read the static client and GameObject name
 * that it sets.
 */
package com.melvovo.starutil.func;

import com.melvovo.starutil.StarUtil;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.curator.RetryPolicy;
import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.framework.api.CuratorWatcher;
import org.apache.curator.retry.ExponentialBackoffRetry;
import org.apache.zookeeper.WatchedEvent;

public class ServerWatcher implements CuratorWatcher {

	public static final String ServerWatcherProcess = "ServerWatcherProcess";
	public String connection_str;
	public void getURL(String ObserverGameObject) {
		// The Star_ZooKeeper meta value is the connection string; an empty value falls back to the
		// built-in host.
		String zookeeper_url = StarUtil.getMeta("Star_ZooKeeper");
		zookeeper_url = zookeeper_url.isEmpty() ? "203.0.113.24:2181" : zookeeper_url;
		// Kept static so that the later watcher callbacks in process address the same GameObject.
		_ObserverGameObject = ObserverGameObject;
		// Turns off SASL authentication in the ZooKeeper client; it is set before create so the
		// new client sees it.
		System.setProperty("zookeeper.sasl.client", "false");
		// 初始化zookeeper连接
		CuratorFramework client = create(zookeeper_url);
		// 初次发送
		String unityClientServerStr = "";
		try {
			// If discovery or watch registration throws, the empty string is still sent below and
			// no watch is in place.
			unityClientServerStr = discover("/netty");
			// 开始监听
			client.getChildren().usingWatcher(this).forPath("/netty");
		} catch (Exception e) {
			e.printStackTrace();
		}
		//发送信息给unity，走通讯协议
		UnityPlayer.UnitySendMessage(_ObserverGameObject, ServerWatcherProcess,unityClientServerStr);
	}

	/**
	 * Shared by every instance; create builds it once and discover and process read it directly.
	 */
	public static CuratorFramework client;

	/**
	 * zookeeper单例 创建zookeeper连接
	 *
	 * @param zookeeper_path zookeeper地址注册地址，格式如127.0.0.1:2181,127.0.0.2:2181
	 * @return CuratorFramework 实例
	 */
	public CuratorFramework create(String zookeeper_path) {
		try {
			// Only the first call connects; later calls return the existing client and ignore
			// their argument.
			if (client == null) {
                /*
                 * 重试策略：ExponentialBackoffRetry(baseSleepTimeMs, int
                 * maxRetries)
                 * 参数含义：
                 * baseSleepTimeMs为初始重试间隔（毫秒），最多重试maxRetries次
                 */
                RetryPolicy retryPolicy = new ExponentialBackoffRetry(1000, 3);
                // 创建连接
                client = CuratorFrameworkFactory.newClient(zookeeper_path, retryPolicy);
                //开启连接
                client.start();
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        return client;
    }

	/**
	 * Returns null when the path has no children, otherwise one child name picked uniformly at
	 * random.
	 */
	public String discover(String zookeeper_file_path) throws Exception {
		List<String> path = client.getChildren().forPath(zookeeper_file_path);
		String serverArr = null;
		int len = path.size();
		if (len > 0) {
			if (len == 1) {
				serverArr = path.get(0);
			} else {
				// nextInt(len) yields 0 to len-1; with three servers the index is 0, 1 or 2.
				serverArr = path.get(ThreadLocalRandom.current().nextInt(len));
			}
		}
		return serverArr;
	}

	public static String _ObserverGameObject;

	/**
	 * 监听zookeeper child的变化
	 */
	@Override
	public void process(WatchedEvent event) throws Exception {
		String path = event.getPath();
		// 取出path下所有节点更新List
		List<String> path_list = client.getChildren().usingWatcher(this).forPath(path);
		int len = path_list.size();
		// If every child is gone nothing is sent, and Unity keeps the address it last received.
		if (len > 0) {
			if (len == 1) {
				connection_str = path_list.get(0);
			} else {
				connection_str = path_list.get(ThreadLocalRandom.current().nextInt(len));
			}
			System.out.println("process:" + connection_str);
			//发送信息给unity，走通讯协议
			UnityPlayer.UnitySendMessage(_ObserverGameObject, ServerWatcherProcess,connection_str);
		}
	}
}
