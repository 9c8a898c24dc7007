package dt.peldenia.com.basemodule.manager;
