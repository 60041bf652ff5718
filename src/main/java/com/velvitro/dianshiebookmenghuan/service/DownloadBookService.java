/*
 * Downloads ranges of chapters one queue at a time on a single background thread. post() captures
 * the current generation number and hands the queue to the executor. cancel() bumps that number so
 * every earlier queue stops at its next check. For each chapter, download() skips what
 * CacheManager already has, fetches the rest with a blocking call, saves it, and posts progress.
 * It posts a completion message at the end or a failure message on the first error. The Service
 * itself only exists to be started and is never bound.
 */
package com.velvitro.dianshiebookmenghuan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.api.Api;
import com.velvitro.dianshiebookmenghuan.bean.ArticleContentBean;
import com.velvitro.dianshiebookmenghuan.bean.support.DownloadMessage;
import com.velvitro.dianshiebookmenghuan.bean.support.DownloadProgress;
import com.velvitro.dianshiebookmenghuan.bean.support.DownloadQueue;
import com.velvitro.dianshiebookmenghuan.manager.CacheManager;
import com.velvitro.dianshiebookmenghuan.utils.AppUtils;
import com.velvitro.dianshiebookmenghuan.utils.MachineInfoUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 章节下载：队列按提交顺序在一个后台线程里逐本下载，进度与完成通过 EventBus 发出
 */
public class DownloadBookService extends Service {
    /**
     * A single worker thread means posted queues run strictly in submission order and never
     * overlap.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * cancel() 后加一，之前提交的任务发现不一致即停止
     */
    private static volatile int sGeneration;

    /**
     * Only starts the service. Queues still have to be handed over through post().
     */
    public static void start() {
        Context context = AppUtils.getAppContext();
        context.startService(new Intent(context, DownloadBookService.class));
    }

    public static void cancel() {
        // Queues already running or waiting in the executor see a different number at their next
        // check and stop without posting more events.
        sGeneration++;
    }

    public static void post(final DownloadQueue queue) {
        // Captured at post time, not at run time, so a queue posted before cancel() is stale even
        // if it has not started yet.
        final int generation = sGeneration;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download(queue, generation);
            }
        });
    }

    /**
     * 下载第 start 到 end 章中尚未缓存的章节，存到阅读器读取的位置
     */
    private static void download(DownloadQueue queue, int generation) {
        Context context = AppUtils.getAppContext();
        String version = MachineInfoUtil.getVersionCode(context);
        String eBookCode = context.getString(R.string.app_ebook_code);
        // Chapters are 1-based and end is inclusive, while queue.list is 0-based, hence get(i -
        // 1). Example: start 3, end 5 fetches list entries 2, 3 and 4.
        for (int i = queue.start; i <= queue.end; i++) {
            if (generation != sGeneration) {
                return;
            }
            // A chapter that is already cached is skipped, but still counted in the progress event
            // below.
            if (CacheManager.getInstance().getChapterFile(queue.bookId, i) == null) {
                try {
                    // Already on the executor thread, so the call is made blocking and directly,
                    // without Api.io.
                    ArticleContentBean data = Api.getService().getArticleContent(version, eBookCode, queue.bookId,
                            queue.list.get(i - 1).getChapterId()).toBlocking().first();
                    CacheManager.getInstance().saveChapterFile(queue.bookId, i, data);
                } catch (RuntimeException e) {
                    // The first failed chapter ends the whole queue. The failure message is
                    // suppressed if cancel() happened meanwhile.
                    if (generation == sGeneration) {
                        EventBus.getDefault().post(new DownloadMessage(queue.bookId, context.getString(R.string.download_book_failed), false));
                    }
                    return;
                }
            }
            if (generation == sGeneration) {
                // The progress text gets the current chapter and the last one, e.g. 4 and 5 while
                // on chapter 4 of a range ending at 5.
                EventBus.getDefault().post(new DownloadProgress(queue.bookId, context.getString(R.string.download_book_progress, i, queue.end)));
            }
        }
        if (generation == sGeneration) {
            // Reached only when every chapter in the range was cached or fetched without a cancel.
            EventBus.getDefault().post(new DownloadMessage(queue.bookId, context.getString(R.string.download_book_complete), true));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so callers cannot bind to it and use the static methods instead.
        return null;
    }
}
