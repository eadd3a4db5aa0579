package com.norrevo.downlaod;

/**
 * Session of the download records store. RxRetrofitApp only holds it; nothing is stored yet.
 */
public class DaoSession {
}
