/*
 * Keeps the user's book collection as a single serialized list in ACache under the key
 * "collection2" at AppConstant.PATH_COLLECT. Every operation reads the whole list, changes it in
 * memory and writes the whole list back with putCollectionList, and nothing is kept in fields
 * between calls. Entries are matched by bookId. add, remove and top post a list-refresh event
 * through EventManager, while the reading-time and chapter updates write without one.
 */
package com.velvitro.dianshiebookmenghuan.manager;

import android.text.TextUtils;

import com.velvitro.dianshiebookmenghuan.app.AppConstant;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.utils.ACache;
import com.velvitro.dianshiebookmenghuan.utils.AppUtils;
import com.velvitro.dianshiebookmenghuan.utils.FormatUtils;
import com.velvitro.dianshiebookmenghuan.utils.LogUtils;
import com.velvitro.dianshiebookmenghuan.utils.ReadFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 收藏管理类
 */
public class CollectionsManager {
    /**
     * 单例模式
     */
    private volatile static CollectionsManager singleton;

    private CollectionsManager() {
    }

    /**
     * Double-checked locking on the class; the volatile field makes the published instance visible
     * to threads that skip the lock.
     */
    public static CollectionsManager getInstance() {
        if (singleton == null) {
            synchronized (CollectionsManager.class) {
                if (singleton == null) {
                    singleton = new CollectionsManager();
                }
            }
        }
        return singleton;
    }


    /**
     * 1、获取收藏列表，无缓存时返回null
     */
    public List<BookDetailBean> getCollectionList() {
        ACache aCache = ACache.get(new File(AppConstant.PATH_COLLECT));
        return (ArrayList<BookDetailBean>) aCache.getAsObject("collection2");
    }

    /**
     * 2、设置收藏
     */
    public void putCollectionList(List<BookDetailBean> collBooks) {
        // Replaces the entire stored list, so callers must pass the full collection, not just
        // changed entries.
        ACache.get(new File(AppConstant.PATH_COLLECT)).put("collection2", (Serializable) collBooks);
    }


    /**
     * 3、收藏专用:根据recentReadingTime排序，返回收藏列表
     */
    public List<BookDetailBean> getCollectionListBySort() {
        List<BookDetailBean> books = getCollectionList();
        if (books == null) {
            return null;
        } else {
            // Pinned books come first, and books with the same pin state are ordered by
            // recentReadingTime, most recent first. A null time throws.
            Collections.sort(books, new RecentReadingTimeComparator());
            return books;
        }
    }

    /**
     * 4、收藏专用:根据BookId删除收藏
     */
    public void remove(String bookId) {
        // Only the first entry with a matching bookId is removed. Removing inside the for-each
        // works only because break leaves the loop before the iterator advances again.
        List<BookDetailBean> collBooks = getCollectionList();
        if (collBooks != null) {
            for (BookDetailBean collBook : collBooks) {
                if (TextUtils.equals(collBook.getBookId(), bookId)) {
                    collBooks.remove(collBook);
                    putCollectionList(collBooks);
                    break;
                }
            }
            // The refresh event is posted whenever a list exists, even if no entry matched.
            EventManager.refreshCollectionList();
        }
    }

    /**
     * 5、收藏专用:判断是否已收藏BookId
     */
    public boolean isCollected(String bookId) {
        // Entries with a null bookId are skipped, and a null or empty list means not collected.
        List<BookDetailBean> collBooks = getCollectionList();
        if (collBooks != null && !collBooks.isEmpty()) {
            for (BookDetailBean collBook : collBooks) {
                if (collBook.getBookId() != null && collBook.getBookId().equals(bookId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 5、收藏专用:判断是否已收藏BookId和filePath
     */
    public boolean isCollectedWithLocalPath(String bookId, String filePath) {
        // Both bookId and localPath must match, so the same id stored with a different path counts
        // as not collected.
        List<BookDetailBean> collBooks = getCollectionList();
        if (collBooks != null && !collBooks.isEmpty()) {
            for (BookDetailBean collBook : collBooks) {
                if (collBook.getBookId() != null && collBook.getBookId().equals(bookId)) {
                    if (collBook.getLocalPath() != null && collBook.getLocalPath().equals(filePath)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 5、收藏专用:判断是否是已置顶
     */
    public boolean isTop(String bookId) {
        // Keeps scanning past a matching entry that is not pinned; it returns true only if some
        // entry with this id has isTop set.
        List<BookDetailBean> collBooks = getCollectionList();
        if (collBooks != null && !collBooks.isEmpty()) {
            for (BookDetailBean collBook : collBooks) {
                if (collBook.getBookId().equals(bookId)) {
                    if (collBook.isTop) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 5、收藏专用:批量删除收藏
     *
     * @param removeList 删除的书籍
     */
    public void removeSome(List<BookDetailBean> removeList, boolean isRemoveCache) {
        // Nothing happens when no list is cached. With isRemoveCache, each book's directory,
        // table-of-contents list and reading progress are removed first. An IOException for one
        // book is logged, and the loop moves on to the next book.
        List<BookDetailBean> collBooks = getCollectionList();
        if (collBooks != null) {
            if (isRemoveCache) {
                for (BookDetailBean bookDetail : removeList) {
                    try {
                        ReadFileUtils.deleteFileOrDirectory(ReadFileUtils.getBookDir(bookDetail.getBookId()));//移除文件
                        CacheManager.getInstance().removeTocList(AppUtils.getAppContext(), bookDetail.getBookId());//移除目录列表
                        SettingManager.getInstance().removeReadProgress(bookDetail.getBookId());//移除阅读进度
                    } catch (IOException e) {
                        LogUtils.e(e.toString());
                    }
                }
            }

            // Matches by BookDetailBean.equals, which compares bookId. Unlike remove, this sends
            // no refresh event.
            collBooks.removeAll(removeList);
            putCollectionList(collBooks);
        }
    }

    /**
     * 5、收藏专用:根据CollBook添加收藏
     *
     * @return true 收藏成功，false已收藏
     */
    public boolean add(BookDetailBean bookDetail) {
        boolean added = false;
        // Books without a local path are de-duplicated by id alone, while local books need both id
        // and path to match. A duplicate returns false and writes nothing.
        if (bookDetail.getLocalPath() == null ? !isCollected(bookDetail.getBookId()) : !isCollectedWithLocalPath(bookDetail.getBookId(), bookDetail.getLocalPath())) {
            //设置全本章节数
            bookDetail.setAllChapter(bookDetail.getChapters().size() + "");
            //设置最新章节
            bookDetail.setShowNewChapters("0");
            List<BookDetailBean> bookDetails = getCollectionList();
            if (bookDetails == null) {
                bookDetails = new ArrayList<>();
            }
            //设置最近阅读时间
            bookDetail.recentReadingTime = FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss.SSS");
            // New books are appended at the end; display order comes from the comparator, not from
            // the stored list position.
            bookDetails.add(bookDetail);
            putCollectionList(bookDetails);
            EventManager.refreshCollectionList();
            added = true;
        }
        return added;
    }

    /**
     * 5、收藏专用:根据BookId置顶或取消置顶
     */
    public void top(String bookId, boolean isTop) {
        // Whether pinning or unpinning, the matching entry is moved to index 0 before the write,
        // and the refresh event is posted even when no id matched.
        List<BookDetailBean> collBooks = getCollectionList();
        if (collBooks != null) {
            for (BookDetailBean collBook : collBooks) {
                if (TextUtils.equals(collBook.getBookId(), bookId)) {
                    collBook.isTop = isTop;
                    collBooks.remove(collBook);
                    collBooks.add(0, collBook);
                    putCollectionList(collBooks);
                    break;
                }
            }
            EventManager.refreshCollectionList();
        }
    }

    /**
     * 6、修改收藏最近阅读时间
     */
    public void setRecentReadingTime(String bookId) {
        // Stamps the current time, moves the entry to the end of the stored list and writes it
        // back, posting no refresh event.
        List<BookDetailBean> collBooks = getCollectionList();
        if (collBooks != null) {
            for (BookDetailBean collBook : collBooks) {
                if (TextUtils.equals(collBook.getBookId(), bookId)) {
                    collBook.recentReadingTime = FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss.SSS");
                    collBooks.remove(collBook);
                    collBooks.add(collBook);
                    putCollectionList(collBooks);
                    break;
                }
            }
        }
    }

    /**
     * 7、修改全本章节数
     */
    public void updateAllChapter(String bookId, String allChapter) {
        // Same move-to-end-and-save pattern as setRecentReadingTime, changing only the total
        // chapter count.
        List<BookDetailBean> collBooks = getCollectionList();
        if (collBooks != null) {
            for (BookDetailBean collBook : collBooks) {
                if (TextUtils.equals(collBook.getBookId(), bookId)) {
                    collBook.setAllChapter(allChapter);
                    collBooks.remove(collBook);
                    collBooks.add(collBook);
                    putCollectionList(collBooks);
                    break;
                }
            }
        }
    }

    /**
     * 8、修改最新章节显示
     */
    public void updateShowNewChapter(String bookId, String showNewChapter) {
        // Same move-to-end-and-save pattern, changing only the shown newest-chapter value.
        List<BookDetailBean> collBooks = getCollectionList();
        if (collBooks != null) {
            for (BookDetailBean collBook : collBooks) {
                if (TextUtils.equals(collBook.getBookId(), bookId)) {
                    collBook.setShowNewChapters(showNewChapter);
                    collBooks.remove(collBook);
                    collBooks.add(collBook);
                    putCollectionList(collBooks);
                    break;
                }
            }
        }
    }

    /**
     * 清除缓存
     */
    public void clear() {
        // Deletes the whole collection directory; errors are printed and not rethrown.
        try {
            ReadFileUtils.deleteFileOrDirectory(new File(AppConstant.PATH_COLLECT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 排序
     * 根据置顶和更新时间排序
     */
    static class LatelyUpdateTimeComparator implements Comparator {
        /**
         * Compares ascending by updated when both books share a pin state. In a mixed pair it
         * returns -1 when p2 is pinned, which puts the unpinned book first.
         */
        @Override
        public int compare(Object o1, Object o2) {
            BookDetailBean p1 = (BookDetailBean) o1;
            BookDetailBean p2 = (BookDetailBean) o2;
            if ((p1.isTop && p2.isTop) || (!p1.isTop && !p2.isTop)) {
                return p1.updated.compareTo(p2.updated);
            } else {
                if (p2.isTop) {
                    return -1;
                } else {
                    return 1;
                }
            }
        }
    }

    /**
     * 排序
     * 根据置顶和最近阅读时间排序
     */
    static class RecentReadingTimeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            BookDetailBean p1 = (BookDetailBean) o1;
            BookDetailBean p2 = (BookDetailBean) o2;
            if ((p1.isTop && p2.isTop) || (!p1.isTop && !p2.isTop)) {
                // Example: for two unpinned books whose times differ only in milliseconds, 100 for
                // p1 and 200 for p2, this returns a positive value, so p1 sorts after p2.
                return p2.recentReadingTime.compareTo(p1.recentReadingTime);
            } else {
                // In a mixed pair, the pinned book orders before the unpinned one.
                if (p2.isTop) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }
    }
}
